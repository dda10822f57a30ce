/*
 * Converts between AMap location types and PoiItem so that one place can be held in either form.
 * Both changeToPoiItem overloads pick a display title through a fallback chain that ends at a
 * fixed placeholder, put the full address in the snippet, and copy the region fields.
 * changeToAMapLocation reads those same PoiItem fields back into an AMapLocation. Every method
 * returns null for null input or when any step throws.
 */
package com.zy.cdx.location.utils;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;

public class DataConversionUtils {
    /**
     * Builds a PoiItem from a device fix, taking the title from the first non-empty of
     * description, POI name and street, else the placeholder. The building id becomes the POI id,
     * and the street doubles as the business area, which changeToAMapLocation maps back to street.
     */
    public static PoiItem changeToPoiItem(AMapLocation aMapLocation) {
        PoiItem poiItem = null;
        try {
            if (aMapLocation != null) {
                String stAName = aMapLocation.getDescription();
                if (TextUtils.isEmpty(stAName)) {
                    stAName = aMapLocation.getPoiName();
                }
                if (TextUtils.isEmpty(stAName)) {
                    stAName = aMapLocation.getStreet();
                }
                if (TextUtils.isEmpty(stAName)) {
                    stAName = "[位置]";
                }
                // Latitude and longitude are wrapped in a new LatLonPoint, and the address string
                // becomes the snippet.
                poiItem = new PoiItem(aMapLocation.getBuildingId(), new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), stAName, aMapLocation.getAddress());
                poiItem.setAdCode(aMapLocation.getAdCode());
                poiItem.setAdName(aMapLocation.getDistrict());
                poiItem.setBusinessArea(aMapLocation.getStreet());
                poiItem.setCityCode(aMapLocation.getCityCode());
                poiItem.setCityName(aMapLocation.getCity());
                poiItem.setProvinceName(aMapLocation.getProvince());
                return poiItem;
            } else {
                return poiItem;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a PoiItem from a reverse-geocode result, with the title falling back from building to
     * neighborhood to township to the placeholder. The POI id is always the raw building value,
     * even when that is empty. A null address or query inside the result throws, is caught, and
     * gives null.
     */
    public static PoiItem changeToPoiItem(RegeocodeResult addressInfo) {
        PoiItem poiItem = null;
        try {
            if (addressInfo != null) {
                String stAName = addressInfo.getRegeocodeAddress().getBuilding();
                if (TextUtils.isEmpty(stAName)) {
                    stAName = addressInfo.getRegeocodeAddress().getNeighborhood();
                }
                if (TextUtils.isEmpty(stAName)) {
                    stAName = addressInfo.getRegeocodeAddress().getTownship();
                }
                if (TextUtils.isEmpty(stAName)) {
                    stAName = "[位置]";
                }
                // The coordinates come from the query point that was sent, not from the returned
                // address.
                poiItem = new PoiItem(addressInfo.getRegeocodeAddress().getBuilding(), addressInfo.getRegeocodeQuery().getPoint(), stAName, addressInfo.getRegeocodeAddress().getFormatAddress());
                poiItem.setAdCode(addressInfo.getRegeocodeAddress().getAdCode());
                poiItem.setAdName(addressInfo.getRegeocodeAddress().getDistrict());
                // If the business-area list is empty, the business area is left unset.
                if (!addressInfo.getRegeocodeAddress().getBusinessAreas().isEmpty()) {
                    poiItem.setBusinessArea(addressInfo.getRegeocodeAddress().getBusinessAreas().get(0).getName());
                }
                poiItem.setCityCode(addressInfo.getRegeocodeAddress().getCityCode());
                poiItem.setCityName(addressInfo.getRegeocodeAddress().getCity());
                poiItem.setProvinceName(addressInfo.getRegeocodeAddress().getProvince());
                return poiItem;
            } else {
                return poiItem;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rebuilds an AMapLocation from a PoiItem with a fixed provider string; the title becomes the
     * POI name and the business area becomes the street. Fields not copied here, such as accuracy
     * or time, are left unset. A PoiItem without a LatLonPoint throws inside the try and yields
     * null.
     */
    public static AMapLocation changeToAMapLocation(PoiItem poiItem) {
        AMapLocation aMapLocation = null;
        try {
            if (poiItem != null) {
                aMapLocation = new AMapLocation("lbs");
                aMapLocation.setAdCode(poiItem.getAdCode());
                // The snippet already holds the full address that changeToPoiItem put there.
                aMapLocation.setAddress(poiItem.getSnippet());
                aMapLocation.setCity(poiItem.getCityName());
                aMapLocation.setCityCode(poiItem.getCityCode());
                aMapLocation.setDistrict(poiItem.getAdName());
                aMapLocation.setLatitude(poiItem.getLatLonPoint().getLatitude());
                aMapLocation.setLongitude(poiItem.getLatLonPoint().getLongitude());
                aMapLocation.setPoiName(poiItem.getTitle());
                aMapLocation.setProvince(poiItem.getProvinceName());
                aMapLocation.setStreet(poiItem.getBusinessArea());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return aMapLocation;
    }
}
