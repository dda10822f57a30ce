// Stand-in for the yisingle map-marker library (built on AMap's map SDK, which needs native
// libraries and AMap's servers): a marker at one point.
package com.yisingle.map.marker.library.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.yisingle.map.marker.library.marker.BaseMarkerView;

public class PointMarkerView<W> extends BaseMarkerView<W> {
    private PointMarkerView(Builder builder) {
        super(builder);
    }

    public static class Builder extends BaseMarkerView.BaseBuilder {
        public Builder(Context context, AMap aMap) {
            super(context, aMap);
        }

        public <W> PointMarkerView<W> create() {
            return new PointMarkerView<>(this);
        }
    }
}
