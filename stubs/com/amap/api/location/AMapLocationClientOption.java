// Stand-in for AMap's location SDK (needs native libraries and AMap's servers): client settings.
// The stand-in client reads the interval and the once flag; it ignores the other settings.
package com.amap.api.location;

public class AMapLocationClientOption {
    private long interval = 2000;
    private boolean onceLocation;

    /**
     * Empty here, so the protocol choice is dropped, whereas AMap's SDK applies it to its
     * requests.
     */
    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public long getInterval() { return interval; }
    public AMapLocationClientOption setInterval(long interval) { this.interval = interval; return this; }
    public boolean isOnceLocation() { return onceLocation; }
    public AMapLocationClientOption setOnceLocation(boolean once) { onceLocation = once; return this; }
    public AMapLocationClientOption setOnceLocationLatest(boolean b) { return this; }
    public AMapLocationClientOption setNeedAddress(boolean b) { return this; }
    public AMapLocationClientOption setGpsFirst(boolean b) { return this; }
    public AMapLocationClientOption setSensorEnable(boolean b) { return this; }
    public AMapLocationClientOption setWifiScan(boolean b) { return this; }
    public AMapLocationClientOption setMockEnable(boolean b) { return this; }
    public AMapLocationClientOption setHttpTimeOut(long ms) { return this; }
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { return this; }
    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) { return this; }

    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationPurpose { SignIn, Transport, Sport }

    public enum AMapLocationProtocol { HTTP, HTTPS }
}
