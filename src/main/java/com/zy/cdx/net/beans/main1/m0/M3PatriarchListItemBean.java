/*
 * Read-only list entry set only by reflective deserialization. It holds a parent's user key,
 * profile, both addresses, schedule texts and two price texts.
 */
package com.zy.cdx.net.beans.main1.m0;

/**
 * A parent (or, with keyId, a parent's custom task) near the courier.
 */
public class M3PatriarchListItemBean {

    /**
     * Stays null when the JSON omits it; userKeyId is a separate field that is read independently.
     */
    private String keyId;
    private String userKeyId;
    private String nickName;
    private String headImage;
    private int sex;
    private int age;
    /**
     * Raw int distance kept beside its display form distanceText; it reads 0 when absent.
     */
    private int distance;
    private String distanceText;
    private String homeAddress;
    private String schoolAddress;
    /**
     * Two display prices kept apart; either one is null if the server omits it.
     */
    private String priceText;
    private String customPriceText;
    /**
     * Schedule text is passed through without parsing.
     */
    private String weekTime;
    private String dayTime;

    public String getKeyId() {
        return keyId;
    }

    public String getUserKeyId() {
        return userKeyId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getDistance() {
        return distance;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public String getSchoolAddress() {
        return schoolAddress;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getCustomPriceText() {
        return customPriceText;
    }

    public String getWeekTime() {
        return weekTime;
    }

    public String getDayTime() {
        return dayTime;
    }
}
