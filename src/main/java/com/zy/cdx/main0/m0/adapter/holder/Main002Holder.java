/*
 * Keeps references to the views of one sign-list row for Main002Adapter, found by id once when the
 * holder is created. That adapter loads the avatar into the image view, writes text into the
 * others and attaches its subscribe listener to the subscribe view. Each field is null if the
 * inflated layout lacks its id.
 */
package com.zy.cdx.main0.m0.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;

public class Main002Holder extends RecyclerView.ViewHolder {

    public ImageView m002_headimg;
    public TextView m002_nickname;
    public TextView m002_level;
    public TextView m002_grade;
    public TextView m002_distance;
    public TextView m002_subscribe;
    public TextView m002_isrename;
    public TextView m002_isrename_cardnumber;
    public TextView m002_degnji;
    public TextView m002_age;
    public TextView m002_dianhua;
    public TextView m002_weektime;
    public TextView m002_daytime;

    public Main002Holder(View itemView) {
        super(itemView);
        m002_headimg = itemView.findViewById(R.id.m002_headimg);
        m002_nickname = itemView.findViewById(R.id.m002_nickname);
        m002_level = itemView.findViewById(R.id.m002_level);
        m002_grade = itemView.findViewById(R.id.m002_grade);
        m002_distance = itemView.findViewById(R.id.m002_distance);
        // Main002Adapter sends taps on this view to onLookMessage with the row position.
        m002_subscribe = itemView.findViewById(R.id.m002_subscribe);
        m002_isrename = itemView.findViewById(R.id.m002_isrename);
        // Receives the masked ID number, or a row of asterisks when the user is not verified.
        m002_isrename_cardnumber = itemView.findViewById(R.id.m002_isrename_cardnumber);
        m002_degnji = itemView.findViewById(R.id.m002_degnji);
        m002_age = itemView.findViewById(R.id.m002_age);
        m002_dianhua = itemView.findViewById(R.id.m002_dianhua);
        m002_weektime = itemView.findViewById(R.id.m002_weektime);
        m002_daytime = itemView.findViewById(R.id.m002_daytime);
    }
}
