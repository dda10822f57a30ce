/*
 * Caches the views of one published-order row, looked up once from the item layout that
 * M1PublishOrderAdapter inflates. The adapter writes the time, address and distance texts into
 * them on each bind. It also wires the delete and row clicks to its listener and toggles
 * bottom_root.
 */
package com.zy.cdx.main1.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;

public class M1PublishOrderedHolder extends RecyclerView.ViewHolder {

    public TextView m3_starttime;//开始时间
    public TextView m3_endtime;//结束时间
    public TextView m3_startaddress;//开始位置信息
    public TextView m3_distance;//距离信息

    /**
     * M1PublishOrderAdapter attaches the row click listener, which calls onLookMessage, to this
     * container.
     */
    public LinearLayout item_root;
    public TextView delete;


    /**
     * This bar is shown or hidden on every bind according to the adapter's isJiesongyuan flag.
     */
    public LinearLayout bottom_root;


    public M1PublishOrderedHolder(@NonNull View itemView) {
        super(itemView);
        item_root = itemView.findViewById(R.id.item_root);
        m3_starttime = itemView.findViewById(R.id.m3_starttime);
        m3_endtime = itemView.findViewById(R.id.m3_endtime);
        m3_startaddress = itemView.findViewById(R.id.m3_startaddress);
        m3_distance = itemView.findViewById(R.id.m3_distance);
        delete = itemView.findViewById(R.id.delete);

        bottom_root = itemView.findViewById(R.id.bottom_root);
    }
}
