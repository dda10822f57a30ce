/*
 * Caches one chat row's time label, which the base class finds, and the m1_chat_new text view, so
 * binding code reuses both lookups.
 */
package com.zy.cdx.main0.m1.adapter.holder.chat.huanxin;

import android.view.View;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.basetime.Main1ChatTimeHolder;

public class Main1ChatNewHolder extends Main1ChatTimeHolder {

    public TextView m1_chat_new;

    public Main1ChatNewHolder(View itemView) {
        super(itemView);
        // The field is null if this id is absent from the row layout.
        m1_chat_new = itemView.findViewById(R.id.m1_chat_new);
    }
}
