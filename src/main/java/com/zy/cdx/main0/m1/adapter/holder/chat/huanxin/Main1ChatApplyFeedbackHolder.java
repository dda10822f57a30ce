/*
 * Caches the views of one RecyclerView chat row: the base class looks up the time label, and this
 * class adds one more text view.
 */
package com.zy.cdx.main0.m1.adapter.holder.chat.huanxin;

import android.view.View;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.basetime.Main1ChatTimeHolder;

public class Main1ChatApplyFeedbackHolder extends Main1ChatTimeHolder {

    public TextView m1_chat_pulibc;

    public Main1ChatApplyFeedbackHolder(View itemView) {
        super(itemView);
        // findViewById returns null if the inflated layout has no view with this id.
        m1_chat_pulibc = itemView.findViewById(R.id.m1_chat_pulibc);
    }
}
