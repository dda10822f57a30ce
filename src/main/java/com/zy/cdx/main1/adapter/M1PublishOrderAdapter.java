/*
 * Lists published orders in a RecyclerView and shows one placeholder row when the list is empty.
 * getItemCount and getItemViewType both check mList.size(), and onCreateViewHolder picks the empty
 * or the item layout from that view type. onBindViewHolder fills each M1PublishOrderedHolder with
 * time, address and a distance text scaled to m or km. It shows or hides the bottom bar according
 * to isJiesongyuan. Taps on the delete view and on the row body go to the two listener callbacks,
 * each carrying the bound bean.
 */
package com.zy.cdx.main1.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;
import com.zy.cdx.main1.adapter.holder.M1PublishOrderedHolder;
import com.zy.cdx.net.beans.common.OnPublishOrderListItem;
import com.zy.cdx.utils.TimeTranslation;

import java.math.BigDecimal;
import java.util.List;

public class M1PublishOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<OnPublishOrderListItem> mList;
    private M1PublishOrderAdapter.onRecyclerViewListener onRecyclerViewListener;


    /**
     * This is set once in the constructor and only decides whether bottom_root is visible on every
     * row.
     */
    private boolean isJiesongyuan = false;//是否是接送员

    public static final int VIEW_TYPE_EMPTY = 0;//视图类型为空
    public static final int VIEW_TYPE_ITEM = 1;//视图类型为子项

    public M1PublishOrderAdapter(Context context, boolean isJiesongyuan, List<OnPublishOrderListItem> mList, M1PublishOrderAdapter.onRecyclerViewListener onRecyclerViewListener) {
        this.context = context;
        this.mList = mList;
        this.onRecyclerViewListener = onRecyclerViewListener;
        this.isJiesongyuan = isJiesongyuan;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m3_adapter_order_empty, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_publishorder_item, parent, false);
            return new M1PublishOrderedHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {


        if (holder instanceof M1PublishOrderedHolder) {
            M1PublishOrderedHolder itemHolder = (M1PublishOrderedHolder) holder;
            final OnPublishOrderListItem bean = mList.get(position);

            TimeTranslation.conversionTime(bean.getStartDateTime() + "000");
            TimeTranslation.conversionTime(bean.getEndDateTime() + "000");

            // The start and end views show the bean's day and week texts as they arrive.
            itemHolder.m3_starttime.setText("" + bean.getDayTime());
            itemHolder.m3_endtime.setText("" + bean.getWeekTime());
            itemHolder.m3_startaddress.setText("" + bean.getAddress());
            // Values of 1000 or more are shown in km with two decimals, rounded half up: 1234
            // gives 1.23km and 1235 gives 1.24km. Smaller values are shown as printed, followed by
            // m, e.g. 850m.
            if (bean.getDistance() >= 1000) {
                // The BigDecimal is built from the value's decimal string, so the division by 1000
                // is done in exact decimal arithmetic.
                BigDecimal bigDecimal = new BigDecimal(bean.getDistance() + "")
                        .divide(new BigDecimal("1000"), 2, BigDecimal.ROUND_HALF_UP);

                itemHolder.m3_distance.setText(bigDecimal + "km");
            } else {
                itemHolder.m3_distance.setText(bean.getDistance() + "m");
            }

            // Both branches set visibility explicitly because recycled holders keep whatever state
            // the previous row left.
            if (isJiesongyuan) {
                itemHolder.bottom_root.setVisibility(View.VISIBLE);
            } else {
                itemHolder.bottom_root.setVisibility(View.GONE);
            }

            // Delete and row taps both pass the whole bean, so the listener decides which fields
            // it needs.
            itemHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewListener.onDelete(bean);
                }
            });

            itemHolder.item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onRecyclerViewListener.onLookMessage(bean);
                }
            });

        }

    }

    @Override
    public int getItemCount() {

        if (mList.size() == 0) {
            // A single placeholder row stands in for an empty list; its holder is not an
            // M1PublishOrderedHolder, so it is never bound.
            return 1;
        } else {
            return mList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (mList.size() == 0) {
            //如果集合长度0，则是空布局
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_ITEM;
        }

    }


    public interface onRecyclerViewListener {

        void onDelete(OnPublishOrderListItem bean);//删除

        void onLookMessage(OnPublishOrderListItem bean);//查看消息
    }

}
