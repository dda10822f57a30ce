/*
 * Caches the three views of a list header row so an adapter can bind them without repeated
 * lookups: the root layout, a banner carousel and a second layout. Each is found once, here, in
 * the constructor.
 */
package com.zy.cdx.main0.m2.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.zy.cdx.R;

public class Main2ContentHeaderHolder extends RecyclerView.ViewHolder {
    public RelativeLayout relativeLayout;
    public Banner main2_header_banner;
    public RelativeLayout main2_empty;

    public Main2ContentHeaderHolder(View itemView) {
        super(itemView);

        relativeLayout = itemView.findViewById(R.id.m2_root);
        main2_header_banner = itemView.findViewById(R.id.main2_header_banner);
        main2_empty = itemView.findViewById(R.id.main2_empty);
    }
}
