// Stand-in for AMap's map SDK (needs native libraries and AMap's servers): traffic colours; the stand-in
// map draws no traffic, so it keeps none of them.
package com.amap.api.maps.model;

public class MyTrafficStyle {
    public void setSmoothColor(int color) {
    }

    public void setSlowColor(int color) {
    }

    public void setCongestedColor(int color) {
    }

    public void setSeriousCongestedColor(int color) {
    }
}
