// Stand-in for AMap's map SDK (needs native libraries and AMap's servers): a line on the map (made by
// AMap.addPolyline).
package com.amap.api.maps.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final View mapView;
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private boolean removed;

    public Polyline(PolylineOptions options, View mapView) {
        this.mapView = mapView;
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
    }

    public List<LatLng> getPoints() { return points; }
    public float getWidth() { return width; }
    public int getColor() { return color; }
    public boolean isRemoved() { return removed; }

    public void remove() {
        removed = true;
        mapView.invalidate();
    }
}
