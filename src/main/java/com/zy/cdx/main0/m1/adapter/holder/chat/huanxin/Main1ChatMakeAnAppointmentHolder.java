/*
 * Holds one RecyclerView chat row's views, with the time label taken from the base constructor and
 * one text view looked up here.
 */
package com.zy.cdx.main0.m1.adapter.holder.chat.huanxin;

import android.view.View;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.basetime.Main1ChatTimeHolder;

public class Main1ChatMakeAnAppointmentHolder extends Main1ChatTimeHolder {

    public TextView m1_chat_pulibc;

    public Main1ChatMakeAnAppointmentHolder(View itemView) {
        super(itemView);
        // The layout given to this holder must contain this id, or the field stays null.
        m1_chat_pulibc = itemView.findViewById(R.id.m1_chat_pulibc);
    }
}
