/*
 * Lists a user's published custom tasks, turning coded fields from TaskListBean into display text:
 * runner gender, age range, vehicle type and a price per trip. Each row also shows addresses,
 * times and a note. An empty list yields one placeholder row instead. Row and delete taps go to
 * the caller's onRecyclerViewListener with the bound position and the item, leaving details and
 * removal to the caller.
 */
package com.zy.cdx.main0.m3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;
import com.zy.cdx.main0.m3.adapter.holder.CustomTaskHolder;
import com.zy.cdx.net.beans.common.TaskListBean;

import java.util.List;

public class CustomTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "Main000Adapter";
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    private Context context;
    /**
     * Kept as passed; the adapter reads the caller's list directly rather than a copy.
     */
    private List<TaskListBean> mList;
    private onRecyclerViewListener onRecyclerViewListener;

    public CustomTaskAdapter(Context context, List<TaskListBean> mList, CustomTaskAdapter.onRecyclerViewListener onRecyclerViewListener) {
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_publish_custom_task, parent, false);
            CustomTaskHolder viewHolder = new CustomTaskHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CustomTaskHolder) {
            CustomTaskHolder viewHolder = (CustomTaskHolder) holder;
            TaskListBean bean = mList.get(position);
            // Gender code 0 shows 女 (female), -1 shows 不限 (any), and every other value shows 男
            // (male).
            if (bean.getSex() == 0) {
                viewHolder.tvRunningManGender.setText("女");
            } else if (bean.getSex() == -1) {
                viewHolder.tvRunningManGender.setText("不限");
            } else {
                viewHolder.tvRunningManGender.setText("男");
            }
            viewHolder.headSchoolAddress.setText("" + bean.getSchoolAddress());
            viewHolder.headEndAddress.setText("" + bean.getHomeAddress());
            viewHolder.weekTime.setText("" + bean.getWeekTime());
            viewHolder.dayTime.setText("" + bean.getDayTime());
            // The price field is divided by 100.0 and shown with 元/次 (yuan per time), so 1250
            // displays as 12.5元/次 and 1200 as 12.0元/次.
            viewHolder.yugujiage.setText(bean.getCustomPrice() / 100.0 + "元/次");
            // Minimum age 0 shows 不限 (any). Minimums 18 and 25 show min-max, such as 18-25. Any
            // other minimum shows 35岁以上 (over 35) without reading the maximum.
            if (bean.getMinAge() == 0) {
                viewHolder.tvGeneration.setText("不限");
            } else if (bean.getMinAge() == 18) {
                viewHolder.tvGeneration.setText(bean.getMinAge() + "-" + bean.getMaxAge());
            } else if (bean.getMinAge() == 25) {
                viewHolder.tvGeneration.setText(bean.getMinAge() + "-" + bean.getMaxAge());
            } else {
                viewHolder.tvGeneration.setText("35岁以上");
            }

            viewHolder.dayTime.setText("" + bean.getDayTime());
            viewHolder.tvRemark.setText("" + bean.getNote());

            // Vehicle codes -1 to 2 map to any, walking or bicycle, public transport, and car; any
            // other code sets no text, so the view keeps what it last showed.
            switch (bean.getVehicle()) {
                case -1:
                    viewHolder.tvDeliveryType.setText("不限");
                    break;
                case 0:
                    viewHolder.tvDeliveryType.setText("步行/自行车");
                    break;
                case 1:
                    viewHolder.tvDeliveryType.setText("公共交通");
                    break;
                case 2:
                    viewHolder.tvDeliveryType.setText("汽车");
                    break;
            }


            viewHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both callbacks get the position captured at bind time together with the
                    // bean.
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
        // One placeholder row is reported for an empty list, matching the VIEW_TYPE_EMPTY that
        // getItemViewType returns.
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
