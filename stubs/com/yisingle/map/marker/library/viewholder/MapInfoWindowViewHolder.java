// Stand-in for the yisingle map-marker library (built on AMap's map SDK, which needs native
// libraries and AMap's servers): finds and fills the views of an info window.
package com.yisingle.map.marker.library.viewholder;

import android.view.View;
import android.widget.TextView;

public class MapInfoWindowViewHolder {
    private final View itemView;

    public MapInfoWindowViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public MapInfoWindowViewHolder setText(int viewId, String text) {
        TextView view = itemView.findViewById(viewId);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }
}
