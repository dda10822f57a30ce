/*
 * Caches the two TextViews of a row, found once by id when the holder is built, so binding never
 * searches the view tree again.
 */
package com.zy.cdx.main0.m3.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;

public class AudioHolder extends RecyclerView.ViewHolder {
    public TextView tvName;
    public TextView tvPlay;

    public AudioHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_name);
        tvPlay = itemView.findViewById(R.id.tv_play);
    }
}
