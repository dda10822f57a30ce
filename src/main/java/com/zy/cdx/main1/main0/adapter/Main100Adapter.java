/*
 * Binds a list of ongoing-order beans into RecyclerView rows, or shows a single placeholder row
 * when the list is empty. getItemCount and getItemViewType both check the list's size, so an empty
 * list yields one row of VIEW_TYPE_EMPTY. onCreateViewHolder inflates that row into a plain
 * anonymous holder, and onBindViewHolder leaves it untouched. Data rows get a Main100Holder filled
 * from the bean, where the status code chooses the label, the colour and whether the price and
 * distance rows show. A tap on a row's order content goes back through onRecyclerViewListener with
 * the bound position and bean.
 */
package com.zy.cdx.main1.main0.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;
import com.zy.cdx.main1.main0.adapter.holder.Main100Holder;
import com.zy.cdx.net.beans.common.OnGoingListItemBean;
import com.zy.cdx.utils.TimeTranslation;

import java.util.List;

public class Main100Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "Main000Adapter";
    private Context context;
    /**
     * Held by reference, not copied, so the caller's later edits show only once the adapter is
     * notified; it must not be null because size() is called on it in getItemCount and
     * getItemViewType.
     */
    private List<OnGoingListItemBean> mList;
    private onRecyclerViewListener onRecyclerViewListener;


    public Main100Adapter(Context context, List<OnGoingListItemBean> mList,
                          onRecyclerViewListener onRecyclerViewListener)
    {
        this.context = context;
        this.mList = mList;
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Implemented by the host; onLookMessage gets the position and the bean captured when the row
     * was last bound.
     */
    public interface onRecyclerViewListener{
        void onLookMessage(int position, OnGoingListItemBean bean);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty type only occurs when the list is empty, so this anonymous holder never
        // receives data.
        if (viewType == VIEW_TYPE_EMPTY) {
            // 创建并返回空布局的 ViewHolder
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main1_m0_adapter_main00_empty, parent, false);
            return new RecyclerView.ViewHolder(view) {};
        } else {
            // 创建并返回正常数据的 ViewHolder
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main1_m0_adapter_main00_item, parent, false);
            return new Main100Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Skips the placeholder holder, which also means mList.get is only reached when the list
        // has items.
        if (holder instanceof Main100Holder) {
            final Main100Holder main000Holder = (Main100Holder)holder;
            final OnGoingListItemBean bean = mList.get(position);

            main000Holder.main1_m0_order_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewListener.onLookMessage(position, bean);
                }
            });
            // Appending three zeros scales the numeric string by 1000 before it is formatted, e.g.
            // "12345" becomes "12345000".
            String time = bean.getReservationStartTime()+"000";
            String str = TimeTranslation.conversionTime(time);
            main000Holder.tvParentsName.setText(bean.getPatriarchNickName());
            main000Holder.m100_createtime.setText(""+str);
            main000Holder.m100_startaddress.setText(""+bean.getStartAddress());
            main000Holder.m100_endaddress.setText(""+bean.getEndAddress());
            main000Holder.m100_orderid.setText(""+bean.getOrderNumber());
//            0等待接送员接单 1接送中 2接送完成，待支付,3订单完成
            if (bean.getStatus() == 0){
                // Every branch except status 3 hides the price and distance rows, so a recycled
                // holder that last showed a completed order does not keep them visible.
                main000Holder.m100_status.setText("等待接送员接单");
                main000Holder.m100_orderPriceF.setVisibility(View.GONE);
                main000Holder.m100_realDistanceF.setVisibility(View.GONE);
            }else if (bean.getStatus() == 1){
                main000Holder.m100_status.setText("接送中");
                main000Holder.m100_orderPriceF.setVisibility(View.GONE);
                main000Holder.m100_realDistanceF.setVisibility(View.GONE);
            }else if (bean.getStatus() == 2){
                main000Holder.m100_status.setText("接送完成,待支付");
                main000Holder.m100_orderPriceF.setVisibility(View.GONE);
                main000Holder.m100_realDistanceF.setVisibility(View.GONE);
            }else if (bean.getStatus() == 3){
                main000Holder.m100_status.setText("订单完成");
                // Any exception while filling price or distance lands in the catch, which hides
                // both rows instead of leaving stale values; the total price is divided by 100
                // before the 元 suffix is added.
                try {
                    main000Holder.m100_orderPrice.setText((bean.getTotalPrice()/100)+"元");
                    main000Holder.m100_realDistance.setText(bean.getDistanceText());
                    main000Holder.m100_orderPriceF.setVisibility(View.VISIBLE);
                    main000Holder.m100_realDistanceF.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    e.printStackTrace();
                    main000Holder.m100_orderPriceF.setVisibility(View.GONE);
                    main000Holder.m100_realDistanceF.setVisibility(View.GONE);
                }

            }else if (bean.getStatus() == -2){
                main000Holder.m100_status.setText("订单已取消");
                main000Holder.m100_orderPriceF.setVisibility(View.GONE);
                main000Holder.m100_realDistanceF.setVisibility(View.GONE);
            }else {
                // Codes matched by no branch show the raw number, e.g. status 5 shows 状态5.
                main000Holder.m100_status.setText("状态" + bean.getStatus());
                main000Holder.m100_orderPriceF.setVisibility(View.GONE);
                main000Holder.m100_realDistanceF.setVisibility(View.GONE);
            }
            // Colour is also reset on every bind because holders are recycled: only cancelled
            // orders (-2) are red, and every other status, including unknown ones, is green1.
            if (bean.getStatus() == -2){
                main000Holder.m100_status.setTextColor(context.getResources().getColor(R.color.colorTextRed));
            }else {
                main000Holder.m100_status.setTextColor(context.getResources().getColor(R.color.green1));
            }

        }
    }
    @Override
    public int getItemCount() {
        // Reporting one item for an empty list is what makes the placeholder row appear;
        // getItemViewType must stay in step with this check.
        if (mList.size() == 0){
            return 1;
        }
        return mList.size();
    }

    /**
     * Only VIEW_TYPE_EMPTY is tested in onCreateViewHolder; any other type, including
     * VIEW_TYPE_ITEM, gets a Main100Holder.
     */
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
