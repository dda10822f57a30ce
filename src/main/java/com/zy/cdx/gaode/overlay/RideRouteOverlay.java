/*
 * Draws a RidePath's polyline through RouteOverlay and overrides only the ARGB colour that
 * addToMap reads.
 */
package com.zy.cdx.gaode.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;

/**
 * A ride route.
 */
public class RideRouteOverlay extends RouteOverlay {

    public RideRouteOverlay(Context context, AMap amap, RidePath path, LatLonPoint start, LatLonPoint end) {
        // The path must not be null, since getPolyline is called on it directly.
        super(context, amap, path.getPolyline(), start, end);
    }

    @Override
    protected int getLineColor() {
        return 0xff3ba2ef;
    }
}
