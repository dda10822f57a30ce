/*
 * Looks up and keeps references to the views of an order row once, when the holder is created, so
 * binding can set them without repeated searches. Each field is found by id in the inflated item
 * view; findViewById returns null for any id the layout lacks. The last four fields use ids whose
 * names differ from the field names.
 */
package com.zy.cdx.main0.m0.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;

public class Main000Holder extends RecyclerView.ViewHolder {
    public LinearLayout rootview;
    public ImageView m00_profile;
    public TextView m00_nickname;
    public TextView m00_level;
    public TextView m00_startaddress;
    public TextView m00_endaddress;
    public TextView m00_status;
    public TextView m00_again;
    public TextView m00_get_recording;
    public TextView start_time;
    public TextView m00_orderid;
    public TextView m00_orderPrice;
    public LinearLayout m00_orderPriceF;
    public TextView m00_realDistance;
    public LinearLayout m00_realDistanceF;

    public Main000Holder(View itemView) {
        super(itemView);
        // The root id is stored as a LinearLayout, so the layout must declare that id on a
        // LinearLayout or the assignment fails at runtime.
        rootview = itemView.findViewById(R.id.root);
        m00_profile = itemView.findViewById(R.id.m00_profile);
        m00_nickname = itemView.findViewById(R.id.m00_nickname);
        m00_level = itemView.findViewById(R.id.m00_level);
        m00_startaddress = itemView.findViewById(R.id.m00_startaddress);
        m00_endaddress = itemView.findViewById(R.id.m00_endaddress);
        m00_status = itemView.findViewById(R.id.m00_status);
        m00_again = itemView.findViewById(R.id.m00_again);
        m00_get_recording = itemView.findViewById(R.id.m00_get_recording);
        start_time = itemView.findViewById(R.id.start_time);
        m00_orderid = itemView.findViewById(R.id.m00_orderid);
        // Price and distance each have a TextView and a separate LinearLayout from the
        // order_price_f and real_distance_f ids.
        m00_orderPrice = itemView.findViewById(R.id.order_price);
        m00_orderPriceF = itemView.findViewById(R.id.order_price_f);
        m00_realDistance = itemView.findViewById(R.id.real_distance);
        m00_realDistanceF = itemView.findViewById(R.id.real_distance_f);
    }
}
