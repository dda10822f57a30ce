/*
 * Caches the sixteen views of a task row, each looked up once by id when RecyclerView creates the
 * holder, so every later bind writes straight into these public fields. Nothing here sets text,
 * images or listeners; whichever adapter binds the row does that. Any field is null if the
 * inflated layout lacks its id.
 */
package com.zy.cdx.main0.m3.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;

import io.github.florent37.shapeofview.shapes.CircleView;

public class CommonTaskHolder extends RecyclerView.ViewHolder {
    public TextView dayTime;
    public TextView weekTime;
    public TextView yugujiage;
    public TextView headAge;
    public TextView headNickname;
    public TextView childAge;
    public TextView childSex;
    public TextView headEndAddress;
    public TextView headSchoolAddress;
    public ImageView headIcon;
    public TextView tvDelete;
    public LinearLayout llRoot;
    /**
     * Two head image views are kept: headIcon as a plain ImageView and chatItemHeadIcon as a
     * CircleView.
     */
    public CircleView chatItemHeadIcon;
    public ImageView headSex;
    /**
     * Both address LinearLayouts are held next to the address TextViews, letting a binder change
     * the visibility of a whole block, not just its text.
     */
    public LinearLayout llFamilyAddress;
    public LinearLayout llSchoolAddress;

    public CommonTaskHolder(View itemView) {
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
        tvDelete = itemView.findViewById(R.id.tv_delete);
    }
}
