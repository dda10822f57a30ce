/*
 * Caches the eight views that M3OrderAdapter.onBindViewHolder fills for each order: profile image,
 * nickname, start and end address, status, creation time and order number, plus item_root, which
 * receives the row's click listener. The lookups run once here, when onCreateViewHolder builds the
 * holder.
 */
package com.zy.cdx.main0.m3.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;

public class M3OrderHolder extends RecyclerView.ViewHolder {
    public TextView m3_nickname;
    public TextView m3_orderid;
    /**
     * Passed to Glide both as the request's lifecycle anchor and as its target.
     */
    public ImageView m3_profile;
    public LinearLayout item_root;
    public TextView m3_startaddress;
    public TextView m3_endaddress;
    public TextView m3_status;
    public TextView m3_createtime;


    public M3OrderHolder(View itemView) {
        super(itemView);
        m3_profile = itemView.findViewById(R.id.m3_profile);
        m3_nickname = itemView.findViewById(R.id.m3_nickname);
        m3_startaddress = itemView.findViewById(R.id.m3_startaddress);
        m3_endaddress = itemView.findViewById(R.id.m3_endaddress);
        m3_status = itemView.findViewById(R.id.m3_status);
        m3_createtime = itemView.findViewById(R.id.m3_createtime);
        item_root = itemView.findViewById(R.id.item_root);
        m3_orderid = itemView.findViewById(R.id.m3_orderid);
    }
}
