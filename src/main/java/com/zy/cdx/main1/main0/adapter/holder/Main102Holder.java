/*
 * Holds the views of one person-style row for a RecyclerView adapter: root, sex, age, home and
 * school address, distance, head icon, name, estimated-price text, start time and day time. The
 * constructor finds them once by id so binding code can set them directly.
 */
package com.zy.cdx.main1.main0.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;

public class Main102Holder extends RecyclerView.ViewHolder {
    public LinearLayout m1_root;
    public TextView m1_sex;
    public TextView m1_age;
    public TextView m1_homeAddress;
    public TextView m1_schoolAddress;
    public TextView m1_distance;
    public ImageView m1_headicon;
    public TextView m1_name;
    public TextView m1_yugujiage;
    public TextView m1_starttime;
    public TextView m1_daytime;


    /**
     * This runs only when RecyclerView creates a holder, so reused rows skip these lookups. A
     * field whose id is absent from the item layout stays null.
     */
    public Main102Holder(@NonNull View itemView) {

        super(itemView);
        m1_root =itemView.findViewById(R.id.m1_root);
        m1_sex =itemView.findViewById(R.id.m1_sex);
        m1_age =itemView.findViewById(R.id.m1_age);
        m1_homeAddress =itemView.findViewById(R.id.m1_homeAddress);
        m1_schoolAddress =itemView.findViewById(R.id.m1_schoolAddress);
        m1_distance =itemView.findViewById(R.id.m1_distance);
        m1_headicon =itemView.findViewById(R.id.m1_headicon);
        m1_name =itemView.findViewById(R.id.m1_name);
        m1_yugujiage =itemView.findViewById(R.id.m1_yugujiage);
        m1_starttime =itemView.findViewById(R.id.m1_starttime);
        m1_daytime =itemView.findViewById(R.id.m1_daytime);

    }

}
