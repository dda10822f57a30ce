/*
 * Read-only record of one signed courier with no setters, so only reflective deserialization sets
 * it. It carries both raw values and display text, such as level beside levelText, and the two are
 * sent separately.
 */
package com.zy.cdx.net.beans.main0.m0;

/**
 * A courier signed with the parent.
 */
public class M0SignListItemBean {

    private String courierKeyId;
    private String nickName;
    private String trueName;
    private String headImage;
    private int level;
    private String levelText;
    private String grade;
    /**
     * Already formatted for display; this class keeps no numeric distance.
     */
    private String distanceText;
    /**
     * Gson matches JSON keys to field names, so this reads the key isRealName; the getter's name
     * has no effect on that.
     */
    private boolean isRealName;
    private String idCard;
    private String phoneNumber;
    private int age;
    private String dayTime;
    private String weekTime;

    public String getCourierKeyId() {
        return courierKeyId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelText() {
        return levelText;
    }

    public String getGrade() {
        return grade;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public boolean isRealName() {
        return isRealName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getAge() {
        return age;
    }

    public String getDayTime() {
        return dayTime;
    }

    public String getWeekTime() {
        return weekTime;
    }
}
