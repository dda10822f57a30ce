/*
 * Shows order rows in a RecyclerView from a list of OnGoingListItemBean, or a single placeholder
 * row when that list is empty. getItemCount and getItemViewType both test the list size, and
 * onCreateViewHolder uses the result to inflate either the empty layout or an item layout wrapped
 * in M3OrderHolder. onBindViewHolder fills only M3OrderHolder rows. The type field picks whose
 * head image and nickname appear, the status code picks the label and its color, and tapping a row
 * passes its bean to the listener.
 */
package com.zy.cdx.main0.m3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zy.cdx.R;
import com.zy.cdx.main0.m3.adapter.holder.M3OrderHolder;
import com.zy.cdx.net.beans.common.OnGoingListItemBean;
import com.zy.cdx.utils.TimeTranslation;

import java.util.List;

public class M3OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned by getItemViewType only while the list is empty; VIEW_TYPE_ITEM covers every row
     * otherwise.
     */
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    private static final String TAG = "Main3Adapter";
    private Context context;
    /**
     * Kept by reference; its size is read on every count and type query, so it must not be null.
     */
    private List<OnGoingListItemBean> mList;
    private onRecyclerViewListener onRecyclerViewListener;
    /**
     * 0 shows the courier's head image and nickname; any other value shows the patriarch's.
     */
    private int type;

    public M3OrderAdapter(Context context,int type, List<OnGoingListItemBean> list, onRecyclerViewListener onRecyclerViewListener) {
        this.context = context;
        this.mList = list;
        this.onRecyclerViewListener = onRecyclerViewListener;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            //列表为空时采用空的布局
            View view = (LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_m3_adapter_order_empty, parent, false));
            // A plain anonymous holder is enough because the placeholder row is never bound with
            // data.
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            View view = (LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_m3_adapter_order_item, parent, false));
            return new M3OrderHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check skips the placeholder row, which also keeps mList.get(0) from being
        // called on an empty list.
        if (holder instanceof M3OrderHolder) {
            M3OrderHolder m3OrderHolder = (M3OrderHolder) holder;
            final OnGoingListItemBean bean = mList.get(position);
            String headImage;
            if (type == 0) {
                headImage = bean.getCourierHeadImage();
            } else {
                headImage = bean.getPatriarchHeadImage();
            }
            Glide.with(m3OrderHolder.m3_profile).load(headImage).error(R.mipmap.head_icon_default)
                    .thumbnail(
                            Glide.with(m3OrderHolder.m3_profile)
                                    .load(headImage).error(R.mipmap.head_icon_default)
                    ).into(m3OrderHolder.m3_profile);
            if (type == 0) {
                // Concatenating with an empty string turns any value into text; a null nickname
                // shows as "null".
                m3OrderHolder.m3_nickname.setText("" + bean.getCourierNickName());
            } else {
                m3OrderHolder.m3_nickname.setText("" + bean.getPatriarchNickName());
            }

            m3OrderHolder.m3_startaddress.setText("" + bean.getStartAddress());
            m3OrderHolder.m3_endaddress.setText("" + bean.getEndAddress());
            // Codes 0, 1, 2, 3 and -2 get fixed labels; any other code shows 状态 followed by the
            // number, e.g. status 5 gives 状态5.
            if (bean.getStatus() == 0) {
                m3OrderHolder.m3_status.setText("等待接送员接单");
            } else if (bean.getStatus() == 1) {
                m3OrderHolder.m3_status.setText("接送中");
            } else if (bean.getStatus() == 2) {
                m3OrderHolder.m3_status.setText("接送完成,待支付");
            } else if (bean.getStatus() == 3) {
                m3OrderHolder.m3_status.setText("订单完成");
            } else if (bean.getStatus() == -2) {
                m3OrderHolder.m3_status.setText("订单已取消");
            } else {
                m3OrderHolder.m3_status.setText("状态" + bean.getStatus());
            }
            // Only -2 is red and every other status, unknown ones included, is green; the color is
            // set on each bind because recycled views keep the previous row's color.
            if (bean.getStatus() == -2) {
                m3OrderHolder.m3_status.setTextColor(context.getResources().getColor(R.color.colorTextRed));
            } else {
                m3OrderHolder.m3_status.setTextColor(context.getResources().getColor(R.color.green1));
            }
            // Appending "000" multiplies the creation time by 1000 as text before conversion, e.g.
            // 12 becomes "12000".
            String time = TimeTranslation.conversionTime(bean.getCreateTime() + "000");
            m3OrderHolder.m3_createtime.setText("" + time);
            // Replaced on each bind and capturing this position's bean, so a recycled row reports
            // the order it currently shows.
            m3OrderHolder.item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRecyclerViewListener.onLookMessage(bean);
                }
            });
            m3OrderHolder.m3_orderid.setText(bean.getOrderNumber());
        }

    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row so the placeholder appears; three beans give a count
        // of 3.
        if (mList.size() == 0) {
            //如果集合数据为空,就给1,显示空布局
            return 1;
        } else {
            return mList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mList.size() == 0) {
            //如果集合数据为空,就给0
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * Implemented by the owner to react to a row tap, receiving that row's bean.
     */
    public interface onRecyclerViewListener {
        void onLookMessage(OnGoingListItemBean itemBean);
    }
}
