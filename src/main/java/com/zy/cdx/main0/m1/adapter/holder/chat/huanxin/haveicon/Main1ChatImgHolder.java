/*
 * Holds an avatar chat row with one image view and a read-status label, plus the time, error,
 * progress and head icon views that the base classes find.
 */
package com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.haveicon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.haveicon.base.Main1ChatIconBaseHolder;

public class Main1ChatImgHolder extends Main1ChatIconBaseHolder {

    public ImageView img_chat_content;
    public TextView tvReadStatus;

    public Main1ChatImgHolder(View itemView) {
        super(itemView);

        img_chat_content = itemView.findViewById(R.id.img_chat_content);

        // The field is null if the layout omits tv_read_status.
        tvReadStatus = itemView.findViewById(R.id.tv_read_status);
    }
}
