/*
 * Holds one chat row's views, with the time label found by the base constructor and a single extra
 * text view found here.
 */
package com.zy.cdx.main0.m1.adapter.holder.chat.huanxin;

import android.view.View;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.basetime.Main1ChatTimeHolder;

public class Main1ChatGetInterviewHolder extends Main1ChatTimeHolder {

    public TextView m1_chat_pulibc;

    public Main1ChatGetInterviewHolder(View itemView) {
        super(itemView);
        // This stays null when the row layout lacks the id.
        m1_chat_pulibc = itemView.findViewById(R.id.m1_chat_pulibc);
    }
}
