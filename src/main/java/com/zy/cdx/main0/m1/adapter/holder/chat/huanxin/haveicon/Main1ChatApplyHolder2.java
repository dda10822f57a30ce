package com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.haveicon;

import android.view.View;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.basetime.Main1ChatTimeHolder;

/**
 * Caches a chat row's time label and one text view; it extends the time holder directly, so it has
 * no error, progress or head icon views.
 */
public class Main1ChatApplyHolder2 extends Main1ChatTimeHolder {

    public TextView m1_chat_pulibc;

    public Main1ChatApplyHolder2(View itemView) {
        super(itemView);
        m1_chat_pulibc = itemView.findViewById(R.id.m1_chat_pulibc);
    }
}
