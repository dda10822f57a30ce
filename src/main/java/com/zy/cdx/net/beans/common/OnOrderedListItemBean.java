/*
 * One signed pairing: patriarchKeyId and courierKeyId identify the two sides, and nickName with
 * headImage give the name and avatar to display.
 */
package com.zy.cdx.net.beans.common;

/**
 * A parent signed with the courier (GET /Reservations/sign, courier side).
 */
public class OnOrderedListItemBean {

    private String patriarchKeyId;
    private String courierKeyId;
    private String nickName;
    private String headImage;

    public String getPatriarchKeyId() {
        return patriarchKeyId;
    }

    public String getCourierKeyId() {
        return courierKeyId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImage() {
        return headImage;
    }
}
