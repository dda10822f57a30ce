// Stand-in for AMap's search SDK (needs native libraries and AMap's servers): a ride path.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RidePath extends Path {
    public RidePath(float distance, long duration, List<LatLonPoint> polyline) {
        super(distance, duration, polyline);
    }
}
