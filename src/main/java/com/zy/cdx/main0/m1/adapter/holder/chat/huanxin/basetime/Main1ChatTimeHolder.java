/*
 * Base RecyclerView holder for these chat rows; it finds the time label once, and each subclass
 * gets it through its super call.
 */
package com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.basetime;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;

public class Main1ChatTimeHolder extends RecyclerView.ViewHolder {

    public TextView textTime;

    public Main1ChatTimeHolder(View itemView) {
        super(itemView);
        // If the row layout has no view with this id, textTime is null.
        textTime = itemView.findViewById(R.id.m1_chat_time);
    }
}
