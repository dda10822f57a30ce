/*
 * Looks up the head image, nickname and clickable root views of one ordered-list row once, when
 * M1OrderedAdapter creates the holder, so each later bind can reuse them without calling
 * findViewById again.
 */
package com.zy.cdx.main1.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;

public class M1OrderedHolder extends RecyclerView.ViewHolder {
    public ImageView m3_profile;//头像
    public TextView m3_nickname;//昵称

    /**
     * M1OrderedAdapter attaches its row click listener to this container.
     */
    public LinearLayout user_root;

    public M1OrderedHolder(@NonNull View itemView) {
        super(itemView);
        user_root = itemView.findViewById(R.id.user_root);
        m3_profile = itemView.findViewById(R.id.m3_profile);
        m3_nickname = itemView.findViewById(R.id.m3_nickname);
    }
}
