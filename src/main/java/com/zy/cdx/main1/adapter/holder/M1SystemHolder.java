/*
 * Caches the views of one system-message row, looked up once from the item layout that
 * M1SysMessageAdapter inflates. On each bind the adapter fills the image, name, time, content and
 * type views, and attaches the click listener to item_root.
 */
package com.zy.cdx.main1.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;

public class M1SystemHolder extends RecyclerView.ViewHolder {
    public ImageView m3_profile;//头像
    public TextView m3_nickname;//昵称

    public TextView m3_createtime;//时间

    public TextView m3_content;//内容


    public TextView m3_messagetype;//消息类型

    /**
     * M1SysMessageAdapter attaches its onLookClick listener to this container.
     */
    public LinearLayout item_root;

    public M1SystemHolder(@NonNull View itemView) {
        super(itemView);

        item_root = itemView.findViewById(R.id.item_root);
        m3_profile = itemView.findViewById(R.id.m3_profile);
        m3_nickname = itemView.findViewById(R.id.m3_nickname);
        m3_messagetype = itemView.findViewById(R.id.m3_messagetype);
        m3_content = itemView.findViewById(R.id.m3_content);
        m3_createtime = itemView.findViewById(R.id.m3_createtime);
    }
}
