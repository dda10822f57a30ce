/*
 * Lists saved addresses with note, phone number, address text and a default checkbox, or one
 * placeholder row when there are none. Each row passes four actions to the caller's
 * onRecyclerViewListener: view, edit, delete and set-default. For set-default, the change is
 * written into the item before the callback fires. The adapter itself never removes rows or
 * unchecks other entries; both are left to the caller, which also refreshes the list.
 */
package com.zy.cdx.main0.m3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;
import com.zy.cdx.main0.m3.adapter.holder.M3AddressHolder;
import com.zy.cdx.net.beans.main0.m3.M3AddressListItemBean;

import java.util.List;

public class M3AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    private Context context;
    private List<M3AddressListItemBean> mList;
    private M3AddressAdapter.onRecyclerViewListener onRecyclerViewListener;

    public M3AddressAdapter(Context context, List<M3AddressListItemBean> mList, M3AddressAdapter.onRecyclerViewListener onRecyclerViewListener) {
        this.context = context;
        this.mList = mList;
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m3_adapter_address_empty, parent, false);
            RecyclerView.ViewHolder empty = new RecyclerView.ViewHolder(view) {
            };
            return empty;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m3_adapter_address_item, parent, false);
            M3AddressHolder viewHolder = new M3AddressHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof M3AddressHolder) {
            M3AddressHolder viewHolder = (M3AddressHolder) holder;
            M3AddressListItemBean bean = mList.get(position);
            viewHolder.m3_nickname.setText("" + bean.getNote());
            viewHolder.m3_phone.setText("" + bean.getPhoneNumber());
            viewHolder.m3_address.setText("" + bean.getAddress());
            // The check state is set while the listener from the holder's previous bind is still
            // attached; the isPressed test below keeps that programmatic change from being
            // reported.
            viewHolder.m3_default.setChecked(bean.isDefaulted());
            // A default entry's box is made unclickable, so the user can only turn the default on
            // for another entry, not switch it off here.
            if (viewHolder.m3_default.isChecked() == true) {
                viewHolder.m3_default.setClickable(false);
            } else {
                viewHolder.m3_default.setClickable(true);
            }

            viewHolder.m3_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only changes made by a press go through; setChecked during binding does not
                    // press the view, so rebinding never triggers upDefualtMessage.
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    // The item is updated in place before the caller is told, so the caller
                    // receives the new default flag.
                    bean.setDefaulted(isChecked);
                    onRecyclerViewListener.upDefualtMessage(bean);
                }
            });
            viewHolder.m3_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("触发了点击事件1");
                    onRecyclerViewListener.updataMessage(bean);
                }
            });
            viewHolder.m3_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete sends the bound position and the item's keyId rather than the item
                    // itself.
                    onRecyclerViewListener.onDeleteMessage(position, bean.getKeyId());
                }
            });
            viewHolder.m3_address_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("触发了点击事件");
                    onRecyclerViewListener.onLookMessage(bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so that the placeholder layout is shown.
        if (mList.size() == 0) {
            return 1;
        } else {
            return mList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mList.size() == 0) {
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    public interface onRecyclerViewListener {
        // 删除
        void onDeleteMessage(int position, String keyId);

        // 点击对应的某个条目,应该展示对应的详细信息
        void onLookMessage(M3AddressListItemBean message);

        // 设置默认
        void upDefualtMessage(M3AddressListItemBean message);

        // 修改业务消息
        void updataMessage(M3AddressListItemBean message);
    }
}
