/*
 * Shows sign-list entries as rows with avatar, name, level, grade, distance, real-name status with
 * a masked ID number, phone, age and day and week times, or one placeholder row with a search
 * button when the list is empty. Row count and view type both depend only on whether the list is
 * empty. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills a
 * Main002Holder and routes taps on the subscribe view and on search to the listener. The list
 * passed in is kept, not copied.
 */
package com.zy.cdx.main0.m0.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zy.cdx.R;
import com.zy.cdx.main0.m0.adapter.holder.Main002Holder;
import com.zy.cdx.net.beans.main0.m0.M0SignListItemBean;

import java.util.List;

public class Main002Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "Main002Adapter";

    private Context context;
    /**
     * Entries to display; when empty, a single placeholder row is shown.
     */
    private List<M0SignListItemBean> mList;
    /**
     * Receives subscribe and search taps; called without a null check.
     */
    private onRecyclerViewListener onRecyclerViewListener;

    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    public Main002Adapter(Context context, List<M0SignListItemBean> list, Main002Adapter.onRecyclerViewListener l) {
        this.context = context;
        mList = list;
        onRecyclerViewListener = l;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == VIEW_TYPE_EMPTY){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m0_adapter_main02_empty, parent, false);
            return new RecyclerView.ViewHolder(view){};
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m0_adapter_main02_item, parent, false);
            return new Main002Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof Main002Holder){
            Main002Holder mainHolder = (Main002Holder) holder;
            final M0SignListItemBean bean = mList.get(position);
            Glide.with(mainHolder.m002_headimg)
                    .load(bean.getHeadImage())
                    .error(R.mipmap.head_icon_default)
                    .thumbnail(Glide.with(mainHolder.m002_headimg)
                            .load(bean.getHeadImage())
                            .error(R.mipmap.head_icon_default))
                    .into(mainHolder.m002_headimg);

            // Shows the true name when it is non-null, otherwise the nickname.
            mainHolder.m002_nickname.setText(""+(bean.getTrueName() == null?bean.getNickName():bean.getTrueName()));
            mainHolder.m002_level.setText("LV."+bean.getLevel());
            mainHolder.m002_grade.setText(""+bean.getGrade());
            mainHolder.m002_distance.setText("距离您："+bean.getDistanceText());


            if(bean.isRealName()){
                mainHolder.m002_isrename.setText("已通过实名认证");
                // A null ID or one of 8 or fewer trimmed characters shows only "****"; the length
                // check keeps both substrings in range and keeps head and tail from overlapping.
                if(bean.getIdCard() == null || (bean.getIdCard() != null && bean.getIdCard().trim().length() <= 8)){
                    mainHolder.m002_isrename_cardnumber.setText("****");
                }else{
                    // Otherwise the first 3 and last 4 trimmed characters surround 11 asterisks;
                    // an 18-character ID still shows 18 characters, and a 9-character one hides
                    // only its middle 2.
                    int length = bean.getIdCard().trim().length();
                    String head = bean.getIdCard().trim().substring(0,3);
                    String end = bean.getIdCard().trim().substring(length-4,length);
                    mainHolder.m002_isrename_cardnumber.setText(head+"***********"+end);
                }
            }else{
                // Unverified users get the label for "not real-name verified" and a fixed 15
                // asterisks.
                mainHolder.m002_isrename.setText("未实名");
                mainHolder.m002_isrename_cardnumber.setText("***************");
            }
            // Listener is replaced on every bind so a recycled holder reports its current entry.
            mainHolder.m002_subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewListener.onLookMessage(position, bean);
                }
            });
            // A null or empty level label falls back to the text for a junior escort.
            mainHolder.m002_degnji.setText(""+((bean.getLevelText() == null || bean.getLevelText().equals(""))?"初级接送员":bean.getLevelText()));



            mainHolder.m002_dianhua.setText(""+bean.getPhoneNumber());
            // E.g. age 30 shows as "30岁".
            mainHolder.m002_age.setText(bean.getAge()+"岁");
            mainHolder.m002_daytime.setText(""+bean.getDayTime());
            mainHolder.m002_weektime.setText(""+bean.getWeekTime());
        }else{
            // The empty layout is looked up by the same view id the other adapter uses for its
            // search button.
            TextView onsearch = holder.itemView.findViewById(R.id.m00_onsearch);
            onsearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("当前点击了搜索，跳到第三卡页");
                    onRecyclerViewListener.onsearch();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // E.g. 0 entries give 1 placeholder row; 4 entries give 4 rows.
        if(mList.size() == 0){
            return 1;
        }else{
            return mList.size();
        }
    }
    @Override
    public int getItemViewType(int position) {
        // The type depends on list emptiness, not on position.
        if(mList.size() == 0){
            return VIEW_TYPE_EMPTY;
        }else{
            return VIEW_TYPE_ITEM;
        }
    }

    public interface onRecyclerViewListener{
        void onLookMessage(int position, M0SignListItemBean bean);
        void onsearch();
    }
}
