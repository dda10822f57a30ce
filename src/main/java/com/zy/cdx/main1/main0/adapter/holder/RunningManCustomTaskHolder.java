/*
 * Holds the row views used by RunningManCustomTaskAdapter. It uses the same ids as Main102Holder,
 * minus both addresses, plus a separate price TextView. The constructor resolves each view once by
 * id, and binding code fills the public fields directly.
 */
package com.zy.cdx.main1.main0.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;

public class RunningManCustomTaskHolder extends RecyclerView.ViewHolder {
    public LinearLayout m1_root;
    public TextView m1_sex;
    public TextView m1_age;
    public TextView m1_distance;
    public ImageView m1_headicon;
    public TextView m1_name;
    public TextView m1_yugujiage;
    public TextView m1_starttime;
    public TextView m1_daytime;
    public TextView tvPrice;

    /**
     * This runs once per created holder, not per bind. Views whose ids are not in the row layout
     * stay null.
     */
    public RunningManCustomTaskHolder(@NonNull View itemView) {

        super(itemView);
        m1_root =itemView.findViewById(R.id.m1_root);
        m1_sex =itemView.findViewById(R.id.m1_sex);
        m1_age =itemView.findViewById(R.id.m1_age);
        m1_distance =itemView.findViewById(R.id.m1_distance);
        m1_headicon =itemView.findViewById(R.id.m1_headicon);
        m1_name =itemView.findViewById(R.id.m1_name);
        m1_yugujiage =itemView.findViewById(R.id.m1_yugujiage);
        m1_starttime =itemView.findViewById(R.id.m1_starttime);
        m1_daytime =itemView.findViewById(R.id.m1_daytime);
        tvPrice =itemView.findViewById(R.id.tv_price);

    }

}
