/*
 * Holds the same two views as Main2titleHolder, using the same view ids, but types the spinner as
 * NiceSpinner3. The layout it is given must hold a view of that type.
 */
package com.zy.cdx.main0.m2.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;
import com.zy.cdx.wigdet.spinner.NiceSpinner3;

public class Main2titleHolder1 extends RecyclerView.ViewHolder {
   public NiceSpinner3 spinner;
   public ImageView imgIndex;

    public Main2titleHolder1(View itemView) {
        super(itemView);
        spinner =  itemView.findViewById(R.id.m2_title_spinner);
        imgIndex = itemView.findViewById(R.id.m2_title_index);
    }

}
