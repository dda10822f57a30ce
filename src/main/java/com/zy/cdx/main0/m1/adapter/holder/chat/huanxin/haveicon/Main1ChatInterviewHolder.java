/*
 * Caches the views of an avatar chat row: a container layout and two text views are looked up
 * here, after the base classes set the time label, error image, progress bar and head icon.
 */
package com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.haveicon;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.haveicon.base.Main1ChatIconBaseHolder;

public class Main1ChatInterviewHolder extends Main1ChatIconBaseHolder {

    public LinearLayout text_root;

    public TextView txt_content;

    public TextView interview_content;

    public Main1ChatInterviewHolder(View itemView) {
        super(itemView);

        text_root = itemView.findViewById(R.id.text_root);
        txt_content = itemView.findViewById(R.id.txt_content);
        interview_content = itemView.findViewById(R.id.interview_content);
    }
}
