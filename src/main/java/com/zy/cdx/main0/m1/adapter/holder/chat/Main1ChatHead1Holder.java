/*
 * Caches the views of the courier-side chat header so binding code can fill the parent's card
 * without repeated lookups. It holds no state of its own. Each field is filled once in the
 * constructor by findViewById against the inflated row, so a field stays null if that row lacks
 * the id.
 */
package com.zy.cdx.main0.m1.adapter.holder.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;

/**
 * Header row of a courier's chat: the parent's card (avatar, name, child, addresses, times,
 * distance, price) and, for a custom task, its requirements and the apply button. The ids in
 * main_m1_adapter_chat_item_head1 are the field names, camelCase ones in snake_case.
 */
public class Main1ChatHead1Holder extends RecyclerView.ViewHolder {

    public View main_m1_header;
    public ImageView head_icon;
    public TextView head_nickname;
    public View head_sex;
    public TextView head_age;
    public TextView child_sex;
    public TextView child_age;
    public TextView head_school_address;
    public TextView head_end_address;
    public TextView day_time;
    public TextView week_time;
    public TextView zhixianjuli;
    public TextView tvPriceTxt;
    public TextView yugujiage;
    /**
     * These four containers, like the sex icon and the apply button, are typed only as View:
     * binding code can show, hide or click them but cannot set text on them without a cast.
     */
    public View llBasicInfo;
    public View llFamilyAddress;
    public View llSchoolAddress;
    public View llCustomTaskInfo;
    public TextView tvRunningManGender;
    public TextView tvGeneration;
    public TextView tvDeliveryType;
    public TextView tvRemark;
    public View btnApply;

    /**
     * Must receive a row inflated from the head1 layout; with any other layout, each missing id
     * leaves its field null, and the first bind that touches it throws NullPointerException.
     */
    public Main1ChatHead1Holder(View itemView) {
        super(itemView);
        main_m1_header = itemView.findViewById(R.id.main_m1_header);
        head_icon = itemView.findViewById(R.id.head_icon);
        head_nickname = itemView.findViewById(R.id.head_nickname);
        head_sex = itemView.findViewById(R.id.head_sex);
        head_age = itemView.findViewById(R.id.head_age);
        child_sex = itemView.findViewById(R.id.child_sex);
        child_age = itemView.findViewById(R.id.child_age);
        head_school_address = itemView.findViewById(R.id.head_school_address);
        head_end_address = itemView.findViewById(R.id.head_end_address);
        day_time = itemView.findViewById(R.id.day_time);
        week_time = itemView.findViewById(R.id.week_time);
        zhixianjuli = itemView.findViewById(R.id.zhixianjuli);
        tvPriceTxt = itemView.findViewById(R.id.tv_price_txt);
        yugujiage = itemView.findViewById(R.id.yugujiage);
        llBasicInfo = itemView.findViewById(R.id.ll_basic_info);
        llFamilyAddress = itemView.findViewById(R.id.ll_family_address);
        llSchoolAddress = itemView.findViewById(R.id.ll_school_address);
        llCustomTaskInfo = itemView.findViewById(R.id.ll_custom_task_info);
        tvRunningManGender = itemView.findViewById(R.id.tv_running_man_gender);
        tvGeneration = itemView.findViewById(R.id.tv_generation);
        tvDeliveryType = itemView.findViewById(R.id.tv_delivery_type);
        tvRemark = itemView.findViewById(R.id.tv_remark);
        btnApply = itemView.findViewById(R.id.btn_apply);
    }
}
