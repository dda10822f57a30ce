/*
 * Read-only view of a parent's card as seen by a courier: profile, home and school addresses, day
 * and week schedule, distance and price, plus two coordinate pairs.
 */
package com.zy.cdx.net.beans.common;

/**
 * GET /Users/patriarch/info: a parent as a courier sees them; address is empty unless shared.
 */
public class PatriarchInfoBean {

    private String headImage;
    private String nickName;
    private int sex;
    private int age;
    /**
     * address may be empty when not shared, so check it before showing it.
     */
    private String address;
    private String schoolAddress;
    private String dayTime;
    private String weekTime;
    /**
     * distance and price are ints and read as 0 when absent from the reply.
     */
    private int distance;
    private int price;
    /**
     * These are two separate coordinate pairs, the home ones and the plain ones; a longitude from
     * one pair combined with a latitude from the other gives a wrong point.
     */
    private double homeLongitude;
    private double homeLatitude;
    private double longitude;
    private double latitude;

    public String getHeadImage() {
        return headImage;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getAddress() {
        return address;
    }

    public String getSchoolAddress() {
        return schoolAddress;
    }

    public String getDayTime() {
        return dayTime;
    }

    public String getWeekTime() {
        return weekTime;
    }

    public int getDistance() {
        return distance;
    }

    public int getPrice() {
        return price;
    }

    public double getHomeLongitude() {
        return homeLongitude;
    }

    public double getHomeLatitude() {
        return homeLatitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
