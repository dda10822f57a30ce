package com.zy.cdx.gaode.overlay;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

/**
 * Text and coordinate helpers for the route screens.
 */
public class AMapUtil {

    /**
     * Seconds as "1小时5分钟", "12分钟" or "40秒".
     */
    public static String getFriendlyTime(int second) {
        if (second >= 3600) {
            return second / 3600 + "小时" + (second % 3600) / 60 + "分钟";
        }
        if (second >= 60) {
            return second / 60 + "分钟";
        }
        return Math.max(0, second) + "秒";
    }

    /**
     * Metres as "850米", or from 1000 m on as kilometres with one decimal, "1.2公里".
     */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter < 1000) {
            return Math.max(0, lenMeter) + "米";
        }
        return String.format(Locale.US, "%.1f公里", lenMeter / 1000f);
    }

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
