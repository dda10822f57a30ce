// Stand-in for AMap's location SDK (needs native libraries and AMap's servers): a fix with an
// error code and address parts. A plain object rather than an android Location, so that the app
// can store it as JSON with Gson under Robolectric (whose instrumented Location Gson cannot read).
package com.amap.api.location;

import android.location.Location;

/**
 * A fix keeps only the provider, latitude, longitude and time of a Location, in both directions,
 * so accuracy, altitude, speed and bearing are lost, whereas AMap's class is itself a Location and
 * keeps them. The description and building id have no setter here and stay empty, and a fix built
 * from a provider name alone has time 0.
 */
public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private final String provider;
    private double latitude;
    private double longitude;
    private long time;
    private String address = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String adCode = "";
    private String street = "";
    private String poiName = "";
    private String description = "";
    private String buildingId = "";

    public AMapLocation(String provider) {
        this.provider = provider;
    }

    public AMapLocation(Location location) {
        provider = location.getProvider();
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        time = location.getTime();
    }

    /** This fix as an android Location. */
    public Location toLocation() {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        return location;
    }

    public String getProvider() { return provider; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public long getTime() { return time; }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getPoiName() { return poiName; }
    public void setPoiName(String poiName) { this.poiName = poiName; }
    public String getDescription() { return description; }
    public String getBuildingId() { return buildingId; }
}
