/*
 * Holds the views of one order row for a RecyclerView adapter. The constructor looks each view up
 * by id once. Binding code then writes creation time, start and end address, status, order id,
 * price and real distance straight into these public fields. Price and real distance each also
 * have a LinearLayout found under its own id.
 */
package com.zy.cdx.main1.main0.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;

public class Main100Holder extends RecyclerView.ViewHolder {
    public LinearLayout main1_m0_order_content;
    public TextView m100_createtime;
    public TextView m100_startaddress;
    public TextView m100_endaddress;
    public TextView m100_status;
    public TextView m100_orderid;
    public TextView m100_orderPrice;
    public LinearLayout m100_orderPriceF;
    public TextView m100_realDistance;
    public LinearLayout m100_realDistanceF;


    public TextView tvParentsName;
    /**
     * This runs once per created row, not on each bind, so the lookups are not repeated when
     * RecyclerView reuses the holder. Any id missing from the inflated layout leaves its field
     * null.
     */
    public Main100Holder(@NonNull View itemView) {
        super(itemView);
        main1_m0_order_content =itemView.findViewById(R.id.main1_m0_order_content);
        tvParentsName =itemView.findViewById(R.id.tv_parents_name);

        m100_createtime = itemView.findViewById(R.id.m100_createtime);
        m100_startaddress = itemView.findViewById(R.id.m100_startaddress);
        m100_endaddress = itemView.findViewById(R.id.m100_endaddress);
        m100_status = itemView.findViewById(R.id.m100_status);
        m100_orderid = itemView.findViewById(R.id.m100_orderid);
        m100_orderPrice = itemView.findViewById(R.id.m100_order_price);
        m100_orderPriceF = itemView.findViewById(R.id.m100_order_price_f);
        m100_realDistance = itemView.findViewById(R.id.m100_real_distance);
        m100_realDistanceF = itemView.findViewById(R.id.m100_real_distance_f);

    }

}
