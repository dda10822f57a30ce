/*
 * Lists a user's published common tasks, each row showing gender, school and home addresses, and
 * week and day times. When the list is empty, it shows a single placeholder row instead. Taps on a
 * row and on its delete control go to the caller's onRecyclerViewListener with the bound position
 * and item. The caller is left to open details and remove entries.
 */
package com.zy.cdx.main0.m3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;
import com.zy.cdx.main0.m3.adapter.holder.CommonTaskHolder;
import com.zy.cdx.net.beans.common.TaskListBean;

import java.util.List;

public class CommonTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "CommonTaskAdapter";
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    private Context context;
    private List<TaskListBean> mList;
    /**
     * Receives row and delete taps; it is called without a null check, so the caller has to supply
     * one.
     */
    private onRecyclerViewListener onRecyclerViewListener;

    public CommonTaskAdapter(Context context, List<TaskListBean> mList, CommonTaskAdapter.onRecyclerViewListener onRecyclerViewListener) {
        this.context = context;
        this.mList = mList;
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_parents_my_publish_empty, parent, false);
            RecyclerView.ViewHolder empty = new RecyclerView.ViewHolder(view) {
            };
            return empty;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_publish_common_task, parent, false);
            CommonTaskHolder viewHolder = new CommonTaskHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CommonTaskHolder) {
            CommonTaskHolder viewHolder = (CommonTaskHolder) holder;
            TaskListBean bean = mList.get(position);

            // Sex 0 shows 女 (female); any other value, not just 1, shows 男 (male).
            if (bean.getSex() == 0) {
                viewHolder.childSex.setText("女");
            } else {
                viewHolder.childSex.setText("男");
            }
            // Prefixing "" turns each value into a String, so a null field shows as the text null
            // instead of throwing.
            viewHolder.headSchoolAddress.setText("" + bean.getSchoolAddress());
            viewHolder.headEndAddress.setText("" + bean.getHomeAddress());
            viewHolder.weekTime.setText("" + bean.getWeekTime());
            viewHolder.dayTime.setText("" + bean.getDayTime());

            viewHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when this row was bound, not a fresh adapter
                    // position, together with the bean.
                    onRecyclerViewListener.onLookMessage(position, bean);
                }
            });
            viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewListener.onDelete(position, bean);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder shows; getItemViewType uses the
        // same emptiness test, which keeps the two in step.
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
        // 点击对应的某个条目,应该展示对应的详细信息
        void onLookMessage(int position, TaskListBean message);

        void onDelete(int position, TaskListBean message);
    }
}
