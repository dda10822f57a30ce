/*
 * Feeds a DrivePath's polyline into the shared RouteOverlay drawing and changes only the line
 * colour.
 */
package com.zy.cdx.gaode.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.List;

/**
 * A drive route; the colourful line is drawn in the smooth-traffic green.
 */
public class DrivingRouteOverlay extends RouteOverlay {
    /**
     * Defaults to true, so the fixed colour applies unless setIsColorfulline(false) runs first.
     */
    private boolean isColorfulline = true;

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        super(context, amap, path.getPolyline(), start, end);
    }

    public void setIsColorfulline(boolean iscolorfulline) {
        isColorfulline = iscolorfulline;
    }

    @Override
    protected int getLineColor() {
        // addToMap reads this while drawing, so a changed flag takes effect at the next addToMap
        // call.
        return isColorfulline ? 0xff00a209 : super.getLineColor();
    }
}
