/*
 * Passes a walk path's polyline and its start and end points to RouteOverlay, and supplies the
 * line colour for that route.
 */
package com.zy.cdx.gaode.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

/**
 * A walk route.
 */
public class WalkRouteOverlay extends RouteOverlay {

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, amap, path.getPolyline(), start, end);
    }

    @Override
    protected int getLineColor() {
        // ARGB with alpha 0xff, so fully opaque.
        return 0xff6db74d;
    }
}
