/*
 * Middle layer for the avatar chat rows: it adds an error image, a progress bar and a head icon to
 * the inherited time label, so subclasses get all four views.
 */
package com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.haveicon.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zy.cdx.R;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.basetime.Main1ChatTimeHolder;

public class Main1ChatIconBaseHolder extends Main1ChatTimeHolder {

    public ImageView message_error;
    public ProgressBar message_ing;
    public ImageView head_icon;


    public Main1ChatIconBaseHolder(View itemView) {
        super(itemView);

        // Subclasses call this constructor first, so these fields are set before their own lookups
        // run.
        message_error = itemView.findViewById(R.id.message_error);
        message_ing = itemView.findViewById(R.id.message_ing);
        head_icon = itemView.findViewById(R.id.head_icon);
    }
}
