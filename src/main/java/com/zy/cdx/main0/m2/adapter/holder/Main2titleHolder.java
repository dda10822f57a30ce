/*
 * Holds the two views of a title row, a NiceSpinner dropdown and an index ImageView. Both are
 * found once in the constructor so an adapter can bind them directly.
 */
package com.zy.cdx.main0.m2.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;
import com.zy.cdx.wigdet.spinner.NiceSpinner;

public class Main2titleHolder extends RecyclerView.ViewHolder {
   public NiceSpinner spinner;
   public ImageView imgIndex;

    public Main2titleHolder(View itemView) {
        super(itemView);
        spinner = itemView.findViewById(R.id.m2_title_spinner);
        imgIndex = itemView.findViewById(R.id.m2_title_index);
    }

}
