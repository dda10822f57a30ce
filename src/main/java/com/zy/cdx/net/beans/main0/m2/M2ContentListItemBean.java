/*
 * Read-only record of one nearby courier in a parent's search list, set only by reflective
 * deserialization. Counts and distances arrive as ints, while the price arrives only as display
 * text.
 */
package com.zy.cdx.net.beans.main0.m2;

/**
 * A courier found near the parent; distances in metres.
 */
public class M2ContentListItemBean {

    private String userKeyId;
    private String nickName;
    private String headImage;
    private int level;
    private String levelText;
    /**
     * Gson reads these from keys named exactly isRealName and hasVideo; the getter name isHasVideo
     * does not change the key.
     */
    private boolean isRealName;
    private boolean hasVideo;
    /**
     * Two independent distances in metres, so 1500 is 1.5 km; a missing one reads 0.
     */
    private int patriarchDistance;
    private int workDistance;
    /**
     * Preformatted text, unlike TaskListBean's customPrice, which is an int in fen.
     */
    private String priceText;
    private int sex;
    private int vehicle;
    private int age;
    private String weekTime;
    private String dayTime;
    private String address;

    public String getUserKeyId() {
        return userKeyId;
    }

    public String getNickName() {
        return nickName;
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

    public boolean isRealName() {
        return isRealName;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public int getPatriarchDistance() {
        return patriarchDistance;
    }

    public int getWorkDistance() {
        return workDistance;
    }

    public String getPriceText() {
        return priceText;
    }

    public int getSex() {
        return sex;
    }

    public int getVehicle() {
        return vehicle;
    }

    public int getAge() {
        return age;
    }

    public String getWeekTime() {
        return weekTime;
    }

    public String getDayTime() {
        return dayTime;
    }

    public String getAddress() {
        return address;
    }
}
