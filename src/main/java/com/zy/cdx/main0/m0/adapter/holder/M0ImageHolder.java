/*
 * Holds a row whose whole item view is an ImageView; the constructor casts it, so any other view
 * type fails with ClassCastException.
 */
package com.zy.cdx.main0.m0.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class M0ImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public M0ImageHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView;
    }

}
