/*
 * Shows a list of ordered entries in a RecyclerView, with a head image and a nickname on each row,
 * and shows one placeholder row when the list is empty. getItemCount and getItemViewType both
 * check mList.size(). An empty list therefore produces a single VIEW_TYPE_EMPTY row, and
 * onCreateViewHolder inflates the empty layout for it. Otherwise every position gets an
 * M1OrderedHolder. onBindViewHolder fills only those holders and passes row taps to the listener
 * supplied in the constructor.
 */
package com.zy.cdx.main1.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zy.cdx.R;
import com.zy.cdx.main1.adapter.holder.M1OrderedHolder;
import com.zy.cdx.net.beans.common.OnOrderedListItemBean;

import java.util.List;

public class M1OrderedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list is kept as given, so after changing it the caller must notify the adapter
     * before the next layout pass.
     */
    private List<OnOrderedListItemBean> mList;
    private M1OrderedAdapter.onRecyclerViewListener onRecyclerViewListener;


    public static final int VIEW_TYPE_EMPTY = 0;//视图类型为空
    public static final int VIEW_TYPE_ITEM = 1;//视图类型为子项

    public M1OrderedAdapter(Context context, List<OnOrderedListItemBean> mList, M1OrderedAdapter.onRecyclerViewListener onRecyclerViewListener) {
        this.context = context;
        this.mList = mList;
        this.onRecyclerViewListener = onRecyclerViewListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main1_m1_adapter_ordered_empty, parent, false);
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
            // placeholder has no fields and stays untouched, since onBindViewHolder skips any
            // holder that is not an M1OrderedHolder.
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main1_m1_adapter_ordered_item, parent, false);
            return new M1OrderedHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {


        if (holder instanceof M1OrderedHolder) {
            M1OrderedHolder itemHolder = (M1OrderedHolder) holder;
            final OnOrderedListItemBean bean = mList.get(position);

            // The thumbnail request loads the same URL with the same fallback, and a failed load
            // shows head_icon_default.
            Glide.with(itemHolder.m3_profile).load(bean.getHeadImage()).error(R.mipmap.head_icon_default).thumbnail(Glide.with(itemHolder.m3_profile).load(
                    bean.getHeadImage()).error(R.mipmap.head_icon_default)).into(itemHolder.m3_profile);

            // Concatenating with an empty string makes a null nickname display as the text null
            // instead of passing null to setText.
            itemHolder.m3_nickname.setText("" + bean.getNickName());


            itemHolder.user_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // bean is final, so the click listener captures the item bound at this
                    // position; a null onRecyclerViewListener makes the tap throw.
                    onRecyclerViewListener.onLookMessage(bean.getPatriarchKeyId(),bean.getCourierKeyId());
                }
            });


        }

    }

    @Override
    public int getItemCount() {

        if (mList.size() == 0) {
            // This adds one extra row for the placeholder, so with an empty list position 0 exists
            // but mList.get is never reached.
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

        void onLookMessage(String patriarchKeyId, String courierKeyId);//查看消息
    }

}
