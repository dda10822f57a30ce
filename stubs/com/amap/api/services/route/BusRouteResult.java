// Stand-in for AMap's search SDK (needs native libraries and AMap's servers): a bus route answer; the app
// asks for none, so none is ever made.
package com.amap.api.services.route;

public class BusRouteResult extends RouteResult<Path> {
    private BusRouteResult() {
        super(null, null, null);
    }
}
