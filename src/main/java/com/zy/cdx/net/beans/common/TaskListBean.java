/*
 * Read-only task record with no setters, so only reflective deserialization such as Gson sets its
 * fields. Fields missing from the JSON keep Java defaults, so numbers read 0 and strings read
 * null.
 */
package com.zy.cdx.net.beans.common;

/**
 * One published task (type 0 common, 1 custom); weekTime is comma-joined, customPrice in fen.
 */
public class TaskListBean {

    private String keyId;
    private int type;
    private int status;
    private String city;
    private String homeAddress;
    /**
     * Home and school each have a longitude and latitude pair; a missing coordinate reads 0.0
     * rather than failing.
     */
    private double homeLongitude;
    private double homeLatitude;
    private String schoolAddress;
    private double schoolLongitude;
    private double schoolLatitude;
    private String weekTime;
    private String dayTime;
    /**
     * sex and vehicle are int codes passed through as received, with no meaning mapped here.
     */
    private int sex;
    private int minAge;
    private int maxAge;
    private int vehicle;
    private String note;
    /**
     * Fen are hundredths of a yuan, so 2500 here means 25.00 yuan; as an int it holds whole fen
     * exactly.
     */
    private int customPrice;

    public String getKeyId() {
        return keyId;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getCity() {
        return city;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public double getHomeLongitude() {
        return homeLongitude;
    }

    public double getHomeLatitude() {
        return homeLatitude;
    }

    public String getSchoolAddress() {
        return schoolAddress;
    }

    public double getSchoolLongitude() {
        return schoolLongitude;
    }

    public double getSchoolLatitude() {
        return schoolLatitude;
    }

    public String getWeekTime() {
        return weekTime;
    }

    public String getDayTime() {
        return dayTime;
    }

    public int getSex() {
        return sex;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getVehicle() {
        return vehicle;
    }

    public String getNote() {
        return note;
    }

    public int getCustomPrice() {
        return customPrice;
    }
}
