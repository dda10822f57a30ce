// Stand-in for AMap's search SDK (needs native libraries and AMap's servers): a reverse-geocoded
// address. Only the formatted address is known (the coordinates); the named parts stay empty.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private final String formatAddress;

    public RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() { return formatAddress; }
    public String getProvince() { return ""; }
    public String getCity() { return ""; }
    public String getCityCode() { return ""; }
    public String getDistrict() { return ""; }
    public String getAdCode() { return ""; }
    public String getTownship() { return ""; }
    public String getNeighborhood() { return ""; }
    public String getBuilding() { return ""; }

    public List<BusinessArea> getBusinessAreas() {
        return new ArrayList<>();
    }

    public List<PoiItem> getPois() {
        return new ArrayList<>();
    }
}
