/*
 * Caches the views of a custom task row: the same sixteen ids CommonTaskHolder looks up, plus six
 * more (zhixianjuli, ll_custom_task_info, tv_running_man_gender, tv_generation, tv_delivery_type,
 * tv_remark). Each lookup runs once when the holder is built, and the public fields are then
 * written by whichever adapter binds the row. A field is null when the inflated layout lacks its
 * id.
 */
package com.zy.cdx.main0.m3.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;

import io.github.florent37.shapeofview.shapes.CircleView;

public class CustomTaskHolder extends RecyclerView.ViewHolder {
    public TextView zhixianjuli;
    public TextView yugujiage;
    public TextView weekTime;
    public TextView dayTime;
    public TextView headSchoolAddress;
    public TextView headAge;
    public TextView childSex;
    public TextView childAge;
    public ImageView headIcon;
    public TextView headNickname;
    public TextView headEndAddress;
    /**
     * A LinearLayout rather than a TextView, so the whole block can be shown or hidden at once.
     */
    public LinearLayout llCustomTaskInfo;
    public TextView tvRemark;
    public TextView tvRunningManGender;
    public TextView tvGeneration;
    public LinearLayout llRoot;
    public CircleView chatItemHeadIcon;
    public ImageView headSex;
    public LinearLayout llFamilyAddress;
    public LinearLayout llSchoolAddress;
    public TextView tvDeliveryType;
    public TextView tvDelete;

    public CustomTaskHolder(View itemView) {
        super(itemView);
        llRoot = itemView.findViewById(R.id.ll_root);
        chatItemHeadIcon = itemView.findViewById(R.id.chat_item_head_icon);
        headIcon = itemView.findViewById(R.id.head_icon);
        headNickname = itemView.findViewById(R.id.head_nickname);
        headSex = itemView.findViewById(R.id.head_sex);
        headAge = itemView.findViewById(R.id.head_age);
        childSex = itemView.findViewById(R.id.child_sex);
        childAge = itemView.findViewById(R.id.child_age);
        llFamilyAddress = itemView.findViewById(R.id.ll_family_address);
        headEndAddress = itemView.findViewById(R.id.head_end_address);
        llSchoolAddress = itemView.findViewById(R.id.ll_school_address);
        headSchoolAddress = itemView.findViewById(R.id.head_school_address);
        yugujiage = itemView.findViewById(R.id.yugujiage);
        weekTime = itemView.findViewById(R.id.week_time);
        dayTime = itemView.findViewById(R.id.day_time);
        // From here on the ids are ones CommonTaskHolder lacks; the lookups above match it one for
        // one, so a change to those shared ids must be made in both holders.
        zhixianjuli = itemView.findViewById(R.id.zhixianjuli);
        llCustomTaskInfo = itemView.findViewById(R.id.ll_custom_task_info);
        tvRunningManGender = itemView.findViewById(R.id.tv_running_man_gender);
        tvGeneration = itemView.findViewById(R.id.tv_generation);
        tvDeliveryType = itemView.findViewById(R.id.tv_delivery_type);
        tvRemark = itemView.findViewById(R.id.tv_remark);
        tvDelete = itemView.findViewById(R.id.tv_delete);
    }
}
