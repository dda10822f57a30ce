/*
 * Lists custom-task entries in a RecyclerView, with one placeholder row when the list is empty,
 * using the same count and view-type check as the two adapters above. Data rows show gender, age,
 * a ready-made distance text, the name, a Glide avatar, the custom price and the schedule. A tap
 * on the row root passes the position, the entry's user key id and its own key id to
 * onRecyclerViewListener.
 */
package com.zy.cdx.main1.main0.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zy.cdx.R;
import com.zy.cdx.main1.main0.adapter.holder.RunningManCustomTaskHolder;
import com.zy.cdx.net.beans.main1.m0.M3PatriarchListItemBean;

import java.util.List;

public class RunningManCustomTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "RunningManCustomTaskAdapter";
    private Context context;
    private List<M3PatriarchListItemBean> mList;
    private onRecyclerViewListener onRecyclerViewListener;

    public RunningManCustomTaskAdapter(Context context, List<M3PatriarchListItemBean> mList,
                                       onRecyclerViewListener onRecyclerViewListener)
    {
        this.context = context;
        this.mList = mList;
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface onRecyclerViewListener{
        /**
         * uid receives getUserKeyId and orderId receives getKeyId of the tapped entry.
         */
        void onLookMessage(int position, String uid, String orderId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty type only arises for an empty list, so this holder carries no data.
        if (viewType == VIEW_TYPE_EMPTY) {
            // 创建并返回空布局的 ViewHolder
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_running_man_custom_task_empty, parent, false);
            return new RecyclerView.ViewHolder(view) {};
        } else {
            // 创建并返回正常数据的 ViewHolder
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_running_man_custom_task, parent, false);
            return new RunningManCustomTaskHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The guard skips the placeholder, so mList.get runs only when the list has items.
        if (holder instanceof RunningManCustomTaskHolder) {
            final RunningManCustomTaskHolder main000Holder = (RunningManCustomTaskHolder)holder;
            final M3PatriarchListItemBean bean = mList.get(position);
            // Only 0 maps to 女; every other value shows 男.
            if (bean.getSex() == 0){
                main000Holder.m1_sex.setText("女");
            }else {
                main000Holder.m1_sex.setText("男");
            }
            main000Holder.m1_age.setText(""+ bean.getAge() +"岁");
            System.out.println("当前的距离是："+bean.getDistance());
            // Unlike the nearby list, no metre-to-kilometre conversion happens here; whatever
            // getDistanceText returns is shown after the prefix.
            main000Holder.m1_distance.setText("距离您："+ bean.getDistanceText());

            main000Holder.m1_name.setText(""+ bean.getNickName());
            // A failed load, for the main image or the same-URL thumbnail, falls back to the
            // default head icon.
            Glide.with(main000Holder.m1_headicon)
                    .load(bean.getHeadImage())
                    .error(R.mipmap.head_icon_default)
                    .thumbnail(Glide.with(main000Holder.m1_headicon).load(bean.getHeadImage()).error(R.mipmap.head_icon_default))
                    .into(main000Holder.m1_headicon);

            main000Holder.m1_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewListener.onLookMessage(position, bean.getUserKeyId(), bean.getKeyId());
                }
            });
            // The price comes from getCustomPriceText rather than getPriceText and gets the /次
            // suffix.
            main000Holder.tvPrice.setText(bean.getCustomPriceText()+"/次");
            main000Holder.m1_starttime.setText(""+ bean.getWeekTime());
            main000Holder.m1_daytime.setText(""+bean.getDayTime());
        }
    }

    @Override
    public int getItemCount() {
        // One row for an empty list makes the placeholder appear, in step with getItemViewType.
        if (mList.size() == 0){
            return 1;
        }
        return mList.size();
    }

    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    @Override
    public int getItemViewType(int position) {
        if (mList.size() == 0){
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_ITEM;
    }
}
