// Stand-in for AMap's map SDK (needs native libraries and AMap's servers): a marker animation.
package com.amap.api.maps.model.animation;

public abstract class Animation {
    private long duration = 250;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
