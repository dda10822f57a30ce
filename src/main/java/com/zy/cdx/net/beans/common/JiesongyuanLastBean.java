/*
 * Courier position plus avatar. The only setter, for courierHeadImage, lets a caller replace the
 * avatar after the reply has been parsed.
 */
package com.zy.cdx.net.beans.common;

/**
 * GET /Orders/location/last: the courier's last position; latitude 0 means unknown.
 */
public class JiesongyuanLastBean {

    private double longitude;
    /**
     * A latitude missing from the reply also parses as 0, so it too reads as unknown.
     */
    private double latitude;
    private String courierHeadImage;

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getCourierHeadImage() {
        return courierHeadImage;
    }

    public void setCourierHeadImage(String courierHeadImage) {
        this.courierHeadImage = courierHeadImage;
    }
}
