// Stand-in for AMap's search SDK (needs native libraries and AMap's servers): a walk route answer.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkRouteResult extends RouteResult<WalkPath> {
    public WalkRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<WalkPath> paths) {
        super(startPos, targetPos, paths);
    }
}
