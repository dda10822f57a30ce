/*
 * Lists nearby parent entries in a RecyclerView and falls back to one placeholder row when the
 * list is empty, because getItemCount and getItemViewType agree on that case. Each data row shows
 * gender, age and distance, converting metres to kilometres from 1000 up. It also shows the name,
 * a Glide-loaded avatar, the home and school addresses, the price and the schedule. A tap on the
 * row root hands the position and the entry's user key id to onRecyclerViewListener.
 */
package com.zy.cdx.main1.main0.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zy.cdx.R;
import com.zy.cdx.main1.main0.adapter.holder.Main102Holder;
import com.zy.cdx.net.beans.main1.m0.M3PatriarchListItemBean;

import java.math.BigDecimal;
import java.util.List;

public class NearbyParentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "Main000Adapter";
    private Context context;
    private List<M3PatriarchListItemBean> mList;
    private onRecyclerViewListener onRecyclerViewListener;

    public NearbyParentsAdapter(Context context, List<M3PatriarchListItemBean> mList,
                                onRecyclerViewListener onRecyclerViewListener)
    {
        this.context = context;
        this.mList = mList;
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface onRecyclerViewListener{
        /**
         * uid receives the value of getUserKeyId for the tapped entry.
         */
        void onLookMessage(int position, String uid);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The placeholder row gets an anonymous holder that onBindViewHolder never fills.
        if (viewType == VIEW_TYPE_EMPTY) {
            // 创建并返回空布局的 ViewHolder
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main1_m0_adapter_main02_empty, parent, false);
            return new RecyclerView.ViewHolder(view) {};
        } else {
            // 创建并返回正常数据的 ViewHolder
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main1_m0_adapter_main02_item, parent, false);
            return new Main102Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Main102Holder) {
            final Main102Holder main000Holder = (Main102Holder)holder;
            final M3PatriarchListItemBean bean = mList.get(position);
            // Only 0 maps to 女; every other value, including unexpected ones, shows 男.
            if (bean.getSex() == 0){
                main000Holder.m1_sex.setText("女");
            }else {
                main000Holder.m1_sex.setText("男");
            }
            main000Holder.m1_age.setText(""+ bean.getAge() +"岁");
            System.out.println("当前的距离是："+bean.getDistance());
            // At 1000 or more the value is divided by 1000 to one decimal place with half-up
            // rounding, e.g. 1250 shows 距离您：1.3公里 and 1000 shows 1.0公里; below that it is shown
            // unchanged with 米, e.g. 999米.
            if (bean.getDistance() >= 1000){
                BigDecimal distance = new BigDecimal(""+bean.getDistance());
                BigDecimal scale = distance.divide(new BigDecimal("1000"), 1,BigDecimal.ROUND_HALF_UP);
                System.out.println("当前的距离是：！："+scale);
                main000Holder.m1_distance.setText("距离您："+scale.toString() +"公里");
            }else {
                main000Holder.m1_distance.setText("距离您："+ bean.getDistance() +"米");
            }

            main000Holder.m1_name.setText(""+ bean.getNickName());
            // The thumbnail request loads the same image with the same fallback, and a failed load
            // shows the default head icon.
            Glide.with(main000Holder.m1_headicon)
                    .load(bean.getHeadImage())
                    .error(R.mipmap.head_icon_default)
                    .thumbnail(Glide.with(main000Holder.m1_headicon).load(bean.getHeadImage()).error(R.mipmap.head_icon_default))
                    .into(main000Holder.m1_headicon);

            main000Holder.m1_homeAddress.setText(""+bean.getHomeAddress());
            main000Holder.m1_schoolAddress.setText(""+bean.getSchoolAddress());

            main000Holder.m1_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and bean are the values captured when this row was bound.
                    onRecyclerViewListener.onLookMessage(position, bean.getUserKeyId());
                }
            });
            main000Holder.m1_yugujiage.setText(bean.getPriceText()+"/次");
            main000Holder.m1_starttime.setText(""+ bean.getWeekTime());
            main000Holder.m1_daytime.setText(""+bean.getDayTime());
        }
    }

    @Override
    public int getItemCount() {
        // One row for an empty list makes the placeholder appear; this must match getItemViewType.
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
