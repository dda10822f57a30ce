/*
 * Caches the time label from the base class and one text view for a RecyclerView chat row of this
 * type.
 */
package com.zy.cdx.main0.m1.adapter.holder.chat.huanxin;

import android.view.View;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.basetime.Main1ChatTimeHolder;

public class Main1ChatGetSignHolder extends Main1ChatTimeHolder {

    public TextView m1_chat_pulibc;

    public Main1ChatGetSignHolder(View itemView) {
        super(itemView);
        // The field is null if the layout passed in has no view with this id.
        m1_chat_pulibc = itemView.findViewById(R.id.m1_chat_pulibc);
    }
}
