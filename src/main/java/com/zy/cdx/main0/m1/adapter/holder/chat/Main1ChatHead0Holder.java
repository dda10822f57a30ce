package com.zy.cdx.main0.m1.adapter.holder.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;

/**
 * Header row of a parent's chat: the courier's card (avatar, sex, name, age, start address,
 * note, vehicle, day and week time, intro video link) with a loading/retry strip. Each id in
 * main_m1_adapter_chat_item_head0 is the field's name.
 */
public class Main1ChatHead0Holder extends RecyclerView.ViewHolder {

    public View main_m1_header;
    public View head_loading_root;
    public View head_reset;
    public View head_progress;
    public ImageView head_icon;
    public View head_sex;
    public TextView head_nickname;
    public TextView head_age;
    public TextView head_startaddress;
    public TextView head_note;
    public TextView head_vehicle;
    public TextView daytime;
    public TextView weektime;
    public View mm2_self_introduction;

    public Main1ChatHead0Holder(View itemView) {
        super(itemView);
        main_m1_header = itemView.findViewById(R.id.main_m1_header);
        head_loading_root = itemView.findViewById(R.id.head_loading_root);
        head_reset = itemView.findViewById(R.id.head_reset);
        head_progress = itemView.findViewById(R.id.head_progress);
        head_icon = itemView.findViewById(R.id.head_icon);
        head_sex = itemView.findViewById(R.id.head_sex);
        head_nickname = itemView.findViewById(R.id.head_nickname);
        head_age = itemView.findViewById(R.id.head_age);
        head_startaddress = itemView.findViewById(R.id.head_startaddress);
        head_note = itemView.findViewById(R.id.head_note);
        head_vehicle = itemView.findViewById(R.id.head_vehicle);
        daytime = itemView.findViewById(R.id.daytime);
        weektime = itemView.findViewById(R.id.weektime);
        mm2_self_introduction = itemView.findViewById(R.id.mm2_self_introduction);
    }
}
