/*
 * Lists ongoing orders, or a single empty-state row when the list is empty. Each order row shows
 * the courier's avatar and name, the start and end address, the level, a status label, the
 * creation time and the order number, plus price and distance for completed orders only. Taps on
 * the row, the again button, the recording button and the empty row's search text go to the
 * onRecyclerViewListener given to the constructor.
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
import com.zy.cdx.main0.m0.adapter.holder.Main000Holder;
import com.zy.cdx.net.beans.common.OnGoingListItemBean;
import com.zy.cdx.utils.TimeTranslation;

import java.util.List;

public class Main000Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private onRecyclerViewListener onRecyclerViewListener;

    /**
     * Callbacks for the four taps; onsearch comes from the empty row, and the others carry the
     * tapped order.
     */
    public interface onRecyclerViewListener {
        void onsearch();

        void onLookMessage(OnGoingListItemBean bean);

        void onAgain(OnGoingListItemBean bean);

        void onGetRecording(OnGoingListItemBean bean);
    }

    private Context context;
    private static final String TAG = "Main000Adapter";
    /**
     * Held by reference to the caller's list, so the caller's changes appear after a notify call.
     */
    private List<OnGoingListItemBean> mList;
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    public Main000Adapter(Context context, List<OnGoingListItemBean> value, onRecyclerViewListener onRecyclerViewListener) {
        /**
         * 0 代表当前无数据
         * 1 代表当前有数据
         */
        this.context = context;
        mList = value;
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, not on the position: an empty list makes every
        // position the empty type, which, with getItemCount returning 1, gives exactly one empty
        // row.
        if (mList.size() == 0) {
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m0_adapter_main00_empty, parent, false);
            // The empty row needs no fields, so an anonymous plain holder is enough.
            viewHolder = new RecyclerView.ViewHolder(view) {
            };
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m0_adapter_main00_item, parent, false);
            viewHolder = new Main000Holder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerView.ViewHolder viewHolder = holder;
        // Branches on the holder class rather than the view type; anything that is not a
        // Main000Holder is treated as the empty row.
        if (holder instanceof Main000Holder) {
            Main000Holder itemHolder = (Main000Holder) viewHolder;
            OnGoingListItemBean bean = mList.get(position);
            // The thumbnail request loads the same avatar URL with the same fallback image as the
            // main request.
            Glide.with(itemHolder.m00_profile)
                    .load(bean.getCourierHeadImage())
                    .error(R.mipmap.head_icon_default)
                    .thumbnail(Glide.with(itemHolder.m00_profile)
                            .load(bean.getCourierHeadImage())
                            .error(R.mipmap.head_icon_default))
                    .into(itemHolder.m00_profile);
            // Uses the true name and falls back to the nickname when the true name is null; if
            // both are null the text becomes null.
            itemHolder.m00_nickname.setText(new StringBuilder().append("")
                    .append(bean.getCourierTrueName() == null ? bean.getCourierNickName() : bean.getCourierTrueName())
                    .toString());
            itemHolder.m00_startaddress.setText("" + bean.getStartAddress());
            itemHolder.m00_endaddress.setText("" + bean.getEndAddress());
            itemHolder.m00_level.setText("LV." + bean.getLevel());
            // Each branch sets both the price and distance rows, so a recycled holder that showed
            // a completed order does not keep them visible for other statuses.
            if (bean.getStatus() == 0) {
                itemHolder.m00_status.setText("等待接单");
                itemHolder.m00_orderPriceF.setVisibility(View.GONE);
                itemHolder.m00_realDistanceF.setVisibility(View.GONE);
            } else if (bean.getStatus() == 1) {
                itemHolder.m00_status.setText("接送中");
                itemHolder.m00_orderPriceF.setVisibility(View.GONE);
                itemHolder.m00_realDistanceF.setVisibility(View.GONE);
            } else if (bean.getStatus() == 2) {
                itemHolder.m00_status.setText("待支付");
                itemHolder.m00_orderPriceF.setVisibility(View.GONE);
                itemHolder.m00_realDistanceF.setVisibility(View.GONE);
            } else if (bean.getStatus() == 3) {
                itemHolder.m00_status.setText("订单完成");
                try {
                    itemHolder.m00_orderPrice.setText(bean.getTotalPrice() / 100 + "元");
                    itemHolder.m00_realDistance.setText(bean.getDistanceText());
                    itemHolder.m00_orderPriceF.setVisibility(View.VISIBLE);
                    itemHolder.m00_realDistanceF.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    itemHolder.m00_orderPriceF.setVisibility(View.GONE);
                    itemHolder.m00_realDistanceF.setVisibility(View.GONE);
                }
            } else if (bean.getStatus() == -2) {
                itemHolder.m00_status.setText("订单已取消");
                itemHolder.m00_orderPriceF.setVisibility(View.GONE);
                itemHolder.m00_realDistanceF.setVisibility(View.GONE);
            } else {
                // Unknown codes show the raw number, e.g. status 5 shows 状态5.
                itemHolder.m00_status.setText("状态" + bean.getStatus());
                itemHolder.m00_orderPriceF.setVisibility(View.GONE);
                itemHolder.m00_realDistanceF.setVisibility(View.GONE);
            }
            // Cancelled (-2) is shown in red, and every other status in green.
            if (bean.getStatus() == -2) {
                itemHolder.m00_status.setTextColor(context.getResources().getColor(R.color.colorTextRed));
            } else {
                itemHolder.m00_status.setTextColor(context.getResources().getColor(R.color.green1));
            }
            // The again button appears only for completed orders.
            if (bean.getStatus() == 3)
                itemHolder.m00_again.setVisibility(View.VISIBLE);
            else
                itemHolder.m00_again.setVisibility(View.GONE);
            // Listeners are set on every bind because holders are reused; each one captures the
            // bean of the position being bound.
            itemHolder.rootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewListener.onLookMessage(bean);
                }
            });

            itemHolder.m00_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewListener.onAgain(bean);
                }
            });
            // The recording button appears only when the order has audio.
            if (bean.isHasAudio()) {
                itemHolder.m00_get_recording.setVisibility(View.VISIBLE);
            } else {
                itemHolder.m00_get_recording.setVisibility(View.GONE);
            }
            itemHolder.m00_get_recording.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewListener.onGetRecording(bean);
                }
            });
            // Appends three zeros to the string form of the create time before formatting it, e.g.
            // 1234 becomes "1234000", a value a thousand times larger.
            String conversionTime = TimeTranslation.conversionTime(bean.getCreateTime() + "000");
            itemHolder.start_time.setText("" + conversionTime);
            itemHolder.m00_orderid.setText("" + bean.getOrderNumber());
        } else {
            // Empty row: tapping the search text calls onsearch.
            TextView viewById = viewHolder.itemView.findViewById(R.id.m00_onsearch);
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("当前点击了搜索，跳到第三卡页");
                    onRecyclerViewListener.onsearch();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // When there are no orders, one row is reported for the empty state, e.g. 0 orders give 1
        // row, while 4 orders give 4 rows.
        if (mList.size() == 0)
            return 1;
        else
            return mList.size();
    }


}
