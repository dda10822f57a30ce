/*
 * Read-only holder for a courier's profile as the reply delivers it; it has getters and no
 * setters, so it is filled from the parsed reply.
 */
package com.zy.cdx.net.beans.common;

/**
 * GET /Users/courier/info: a courier's profile and latest work posting.
 */
public class CourierInfoBean {

    private String headImage;
    /**
     * sex and vehicle arrive as integer codes, and age as a whole number; any number missing from
     * the reply reads as 0.
     */
    private int sex;
    private String nickName;
    private int age;
    private String startAddress;
    private String note;
    private int vehicle;
    private String dayTime;
    private String weekTime;
    /**
     * videoUrl backs the intro video link on the courier's header card.
     */
    private String videoUrl;

    public String getHeadImage() {
        return headImage;
    }

    public int getSex() {
        return sex;
    }

    public String getNickName() {
        return nickName;
    }

    public int getAge() {
        return age;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getNote() {
        return note;
    }

    public int getVehicle() {
        return vehicle;
    }

    public String getDayTime() {
        return dayTime;
    }

    public String getWeekTime() {
        return weekTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
