/*
 * Shows a list of ongoing orders in a RecyclerView, or a single placeholder row with a search
 * button when the list is empty. getItemCount and getItemViewType both check only whether the list
 * is empty, so every row is either an order or the one placeholder. onCreateViewHolder inflates
 * the matching layout for that view type. onBindViewHolder fills a Main001Holder from the order
 * bean and passes taps to the listener. The adapter keeps the list it was given rather than a
 * copy, so callers must notify it after changing that list.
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
import com.zy.cdx.main0.m0.adapter.holder.Main001Holder;
import com.zy.cdx.net.beans.common.OnGoingListItemBean;

import java.util.List;

public class Main001Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "Main000Adapter";

    private Context context;

    /**
     * Orders to display; an empty list yields one placeholder row instead of zero rows.
     */
    private List<OnGoingListItemBean> mList;

    /**
     * Gets row taps and search taps; click handlers call it without a null check, so it must be
     * set.
     */
    private onRecyclerViewListener onRecyclerViewListener;

    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    public Main001Adapter(Context context, List<OnGoingListItemBean> list, Main001Adapter.onRecyclerViewListener l) {
        this.context = context;
        mList = list;
        onRecyclerViewListener = l;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so the placeholder uses an empty anonymous
        // subclass.
        if(viewType == VIEW_TYPE_EMPTY){
            // Passing the parent with attachToRoot false gives the view the parent's layout params
            // but leaves attaching to RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m0_adapter_main01_empty, parent, false);
            return new RecyclerView.ViewHolder(view){};
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m0_adapter_main01_item, parent, false);
            return new Main001Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only item rows are Main001Holder instances, and they exist only when the list is
        // non-empty, so position is a valid index here.
        if(holder instanceof Main001Holder){
            Main001Holder mainHolder = (Main001Holder) holder;
            final OnGoingListItemBean bean = mList.get(position);
            // Loads the courier avatar into the image view and falls back to the default head icon
            // if loading fails.
            Glide.with(mainHolder.m00_profile)
                    .load(bean.getCourierHeadImage())
                    .error(R.mipmap.head_icon_default)
                    .thumbnail(Glide.with(mainHolder.m00_profile)
                            .load(bean.getCourierHeadImage())
                            .error(R.mipmap.head_icon_default))
                    .into(mainHolder.m00_profile);

            // Prefixing an empty string turns the value into text; a null value shows as the word
            // null.
            mainHolder.m00_nickname.setText(""+bean.getCourierNickName());
            mainHolder.m00_startaddress.setText(""+bean.getStartAddress());
            mainHolder.m00_endaddress.setText(""+bean.getEndAddress());
            mainHolder.m00_level.setText("LV."+bean.getLevel());
            // Statuses 0 to 3 and -2 each map to a fixed label: waiting for acceptance, in
            // progress, finished awaiting payment, order complete, cancelled.
            if(bean.getStatus() == 0){
                mainHolder.m00_status.setText("等待接送员接单");
            }else if(bean.getStatus() == 1){
                mainHolder.m00_status.setText("接送中");
            }else if(bean.getStatus() == 2){
                mainHolder.m00_status.setText("接送完成,待支付");
            }else if(bean.getStatus() == 3){
                mainHolder.m00_status.setText("订单完成");
            }else if(bean.getStatus() == -2){
                mainHolder.m00_status.setText("订单已取消");
            }else{
                // Any other status shows its raw number, e.g. 5 becomes "状态5".
                mainHolder.m00_status.setText("状态"+bean.getStatus());
            }
            // A new listener is set on every bind, replacing the one on a recycled holder, so taps
            // report the bean bound now.
            mainHolder.m001_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRecyclerViewListener.onLookMessage(bean);
                }
            });
        }else{
            TextView onsearch = holder.itemView.findViewById(R.id.m00_onsearch);
            onsearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs to standard output that search was tapped and the third tab should
                    // open.
                    System.out.println("当前点击了搜索，跳到第三卡页");
                    onRecyclerViewListener.onsearch();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // E.g. 0 orders gives 1 row (the placeholder), 3 orders give 3 rows.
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
        void onLookMessage(OnGoingListItemBean bean);
        void onsearch();
    }
}
