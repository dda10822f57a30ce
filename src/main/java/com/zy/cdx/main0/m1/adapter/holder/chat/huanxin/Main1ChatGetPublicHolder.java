/*
 * Keeps a chat row's time label, set by the base class, and one text view, so binding code avoids
 * repeated lookups.
 */
package com.zy.cdx.main0.m1.adapter.holder.chat.huanxin;

import android.view.View;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.basetime.Main1ChatTimeHolder;

public class Main1ChatGetPublicHolder extends Main1ChatTimeHolder {

    public TextView m1_chat_pulibc;

    public Main1ChatGetPublicHolder(View itemView) {
        super(itemView);
        // This lookup runs after super, so textTime is already set; it is null if the id is
        // absent.
        m1_chat_pulibc = itemView.findViewById(R.id.m1_chat_pulibc);
    }
}
