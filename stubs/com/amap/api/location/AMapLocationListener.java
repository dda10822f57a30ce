// Stand-in for AMap's location SDK (needs native libraries and AMap's servers): fix callback.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
