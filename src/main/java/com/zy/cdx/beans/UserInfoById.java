package com.zy.cdx.beans;

/**
 * GET /Users/info: the profile shown for a chat partner.
 */
public class UserInfoById {

    private String nickName;
    private String headImage;
    private String trueName;

    public String getNickName() {
        return nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getTrueName() {
        return trueName;
    }
}
