// Stand-in for AMap's map SDK (needs native libraries and AMap's servers): how often the map locates the
// device and the icon it draws there; the circle settings are ignored.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private long interval = 1000;
    private BitmapDescriptor icon;

    public MyLocationStyle interval(long interval) { this.interval = interval; return this; }
    public long getInterval() { return interval; }
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public BitmapDescriptor getMyLocationIcon() { return icon; }
    public MyLocationStyle myLocationType(int type) { return this; }
    public MyLocationStyle strokeWidth(float width) { return this; }
    public MyLocationStyle strokeColor(int color) { return this; }
    public MyLocationStyle radiusFillColor(int color) { return this; }
}
