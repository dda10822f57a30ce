/*
 * Caches a chat row showing two contact text views, on top of the time label, error image,
 * progress bar and head icon that the base constructors look up.
 */
package com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.haveicon;

import android.view.View;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.haveicon.base.Main1ChatIconBaseHolder;

public class Main1ChatContactHolder extends Main1ChatIconBaseHolder {

    public TextView wechat_content;

    public TextView phone_content;

    public Main1ChatContactHolder(View itemView) {
        super(itemView);

        wechat_content = itemView.findViewById(R.id.wechat_content);
        phone_content = itemView.findViewById(R.id.phone_content);

    }
}
