/*
 * Converts a route-search result's LatLonPoint path and end points to LatLng values once, in the
 * constructor, then draws, removes and frames them on the AMap on demand. addToMap and
 * removeFromMap share the polyline and markers fields, which hold whatever is currently on the
 * map. Because addToMap clears the previous drawing first, repeated calls don't stack copies.
 * Subclasses change only the colour, through getLineColor.
 */
package com.zy.cdx.gaode.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one searched route: a line through the path's points, a marker at its start and end and,
 * while node icons are visible, one at each point in between.
 */
public class RouteOverlay {
    protected final Context mContext;
    protected final AMap mAMap;
    private final LatLng startPoint;
    private final LatLng endPoint;
    /**
     * Filled once in the constructor. A null path leaves it empty, and the line then has no
     * points.
     */
    private final List<LatLng> points = new ArrayList<>();
    /**
     * Every marker this overlay placed, with start and end added first; removeFromMap empties it.
     */
    private final List<Marker> markers = new ArrayList<>();
    private Polyline polyline;
    /**
     * Read only in addToMap, so a change shows at the next addToMap.
     */
    private boolean nodeIconVisible = true;

    public RouteOverlay(Context context, AMap amap, List<LatLonPoint> path, LatLonPoint start, LatLonPoint end) {
        mContext = context;
        mAMap = amap;
        startPoint = AMapUtil.convertToLatLng(start);
        endPoint = AMapUtil.convertToLatLng(end);
        if (path != null) {
            for (LatLonPoint p : path) {
                points.add(AMapUtil.convertToLatLng(p));
            }
        }
    }

    protected int getLineColor() {
        return 0xff537edc;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void addToMap() {
        removeFromMap();
        polyline = mAMap.addPolyline(new PolylineOptions().addAll(points).width(18f).color(getLineColor()));
        markers.add(mAMap.addMarker(new MarkerOptions().position(startPoint).title("起点")));
        markers.add(mAMap.addMarker(new MarkerOptions().position(endPoint).title("终点")));
        if (nodeIconVisible) {
            // Starting at 1 and stopping before size - 1 skips the path's own first and last
            // points. Five points give markers at indexes 1, 2 and 3; two or fewer give none.
            for (int i = 1; i < points.size() - 1; i++) {
                markers.add(mAMap.addMarker(new MarkerOptions().position(points.get(i))));
            }
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    /**
     * Moves the camera so the whole route fits on the map.
     */
    public void zoomToSpan() {
        // Start and end are included even when the path list is empty, so the bounds are never
        // built from nothing.
        LatLngBounds.Builder builder = LatLngBounds.builder().include(startPoint).include(endPoint);
        for (LatLng p : points) {
            builder.include(p);
        }
        // 100 is the padding, in pixels, around the bounds.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }
}
