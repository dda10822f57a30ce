/*
 * Caches a text chat row's content and read-status labels, on top of the time, error, progress and
 * head icon views that the base classes look up.
 */
package com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.haveicon;

import android.view.View;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.haveicon.base.Main1ChatIconBaseHolder;

public class Main1ChatTxtHolder extends Main1ChatIconBaseHolder {

    public TextView txt_content;
    public TextView tvReadStatus;

    public Main1ChatTxtHolder(View itemView) {
        super(itemView);

        txt_content = itemView.findViewById(R.id.txt_content);

        // The field is null if the layout has no tv_read_status.
        tvReadStatus = itemView.findViewById(R.id.tv_read_status);
    }
}
