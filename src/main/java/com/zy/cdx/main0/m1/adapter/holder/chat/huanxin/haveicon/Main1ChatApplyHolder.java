/*
 * Caches the views of a chat row with an avatar; the base classes find the time label, error
 * image, progress bar and head icon, and this class adds a container and two text views.
 */
package com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.haveicon;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.haveicon.base.Main1ChatIconBaseHolder;

public class Main1ChatApplyHolder extends Main1ChatIconBaseHolder {

    public LinearLayout text_root;

    public TextView txt_content;

    public TextView sign_content;

    public Main1ChatApplyHolder(View itemView) {
        super(itemView);

        text_root = itemView.findViewById(R.id.text_root);
        txt_content = itemView.findViewById(R.id.txt_content);
        sign_content = itemView.findViewById(R.id.sign_content);
    }
}
