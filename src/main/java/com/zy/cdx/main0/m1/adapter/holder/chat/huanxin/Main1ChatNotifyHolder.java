/*
 * Keeps the base time label and the m1_chat_notify text view of a RecyclerView chat row, both
 * found once at construction.
 */
package com.zy.cdx.main0.m1.adapter.holder.chat.huanxin;

import android.view.View;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.basetime.Main1ChatTimeHolder;

public class Main1ChatNotifyHolder extends Main1ChatTimeHolder {

    public TextView m1_chat_notify;

    public Main1ChatNotifyHolder(View itemView) {
        super(itemView);
        // The field is null when the inflated layout does not define this id.
        m1_chat_notify = itemView.findViewById(R.id.m1_chat_notify);
    }
}
