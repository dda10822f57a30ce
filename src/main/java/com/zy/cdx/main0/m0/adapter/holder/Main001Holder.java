/*
 * Keeps references to the views of one ongoing-order row for Main001Adapter, found by id once when
 * the holder is created. That adapter sets the avatar, name, level, addresses and status text on
 * these fields.
 */
package com.zy.cdx.main0.m0.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;

public class Main001Holder extends RecyclerView.ViewHolder {

    public ImageView m00_profile;
    public TextView m00_nickname;
    public TextView m00_level;
    public TextView m00_startaddress;
    public TextView m00_endaddress;
    public TextView m00_status;
    public RelativeLayout m001_content;

    public Main001Holder(View itemView) {
        super(itemView);
        m00_profile = itemView.findViewById(R.id.m00_profile);
        m00_nickname = itemView.findViewById(R.id.m00_nickname);
        m00_level = itemView.findViewById(R.id.m00_level);
        m00_startaddress = itemView.findViewById(R.id.m00_startaddress);
        m00_endaddress = itemView.findViewById(R.id.m00_endaddress);
        m00_status = itemView.findViewById(R.id.m00_status);
        // Main001Adapter puts the row tap listener on this container, not on the whole item view.
        m001_content = itemView.findViewById(R.id.m001_content);
    }
}
