/*
 * Holds the views of one content row in a RecyclerView list: a LinearLayout container, three
 * ImageViews and thirteen TextViews. The constructor finds every view once through findViewById.
 * An adapter can then set text and images on the public fields in onBindViewHolder without
 * searching the view tree again. The fields are not reassigned after construction, so a recycled
 * holder keeps pointing at the same views.
 */
package com.zy.cdx.main0.m2.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;

public class Main2ContentItemHolder extends RecyclerView.ViewHolder {
    public LinearLayout main_m2_content;
    public ImageView mm2_profile;

    public TextView mm2_nickname;

    public TextView mm2_level;
    public TextView mm2_goodrate;
    public TextView mm2_distance;

    public TextView mm2_isrename;
    public ImageView mm2_sex_icon;
    public TextView mm2_sex;
    public TextView mm2_vehicle;
    public TextView mm2_age;
    public ImageView mm2_self_introduction;
    public TextView mm2_weektime;
    public TextView mm2_daytime;
    public TextView mm2_addres_start;
    public TextView mm2_fanwei;
    public TextView mm2_yugu;

    /**
     * findViewById returns null when the inflated layout has no view with a given id, and the
     * matching field then stays null. The layout passed in must therefore contain all seventeen
     * ids.
     */
    public Main2ContentItemHolder(View itemView) {
        super(itemView);
        main_m2_content = itemView.findViewById(R.id.main_m2_content);

        mm2_profile = itemView.findViewById(R.id.mm2_profile);

        mm2_nickname = itemView.findViewById(R.id.mm2_nickname);

        mm2_level = itemView.findViewById(R.id.mm2_level);
        mm2_goodrate = itemView.findViewById(R.id.mm2_goodrate);
        mm2_distance = itemView.findViewById(R.id.mm2_distance);

        mm2_isrename = itemView.findViewById(R.id.mm2_isrename);
        mm2_sex_icon = itemView.findViewById(R.id.mm2_sex_icon);
        mm2_sex = itemView.findViewById(R.id.mm2_sex);
        mm2_vehicle = itemView.findViewById(R.id.mm2_vehicle);
        mm2_age = itemView.findViewById(R.id.mm2_age);
        mm2_self_introduction = itemView.findViewById(R.id.mm2_self_introduction);
        mm2_weektime = itemView.findViewById(R.id.mm2_weektime);
        mm2_daytime = itemView.findViewById(R.id.mm2_daytime);
        mm2_addres_start = itemView.findViewById(R.id.mm2_addres_start);
        mm2_fanwei = itemView.findViewById(R.id.mm2_fanwei);
        mm2_yugu = itemView.findViewById(R.id.mm2_yugu);
    }
}
