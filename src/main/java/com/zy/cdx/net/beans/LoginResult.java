/*
 * Plain mutable holder for the values a login returns: account keys, a session token, profile
 * text, role and profile flags, plus three mob-prefixed strings. It has no logic, so nothing is
 * checked or derived; each field keeps its Java default (null, 0 or false) until its setter runs.
 * Getters return exactly what was last set.
 */
package com.zy.cdx.net.beans;

public class LoginResult {
    private String openid;

    public String getMobOptoken() {
        return mobOptoken;
    }

    public void setMobOptoken(String mobOptoken) {
        this.mobOptoken = mobOptoken;
    }

    public String getMobToken() {
        return mobToken;
    }

    public void setMobToken(String mobToken) {
        this.mobToken = mobToken;
    }

    public String getMobOperrator() {
        return mobOperrator;
    }

    public void setMobOperrator(String mobOperrator) {
        this.mobOperrator = mobOperrator;
    }

    /**
     * Declared after their accessors; field order has no effect on behavior here.
     */
    private String mobToken;
    private String mobOptoken;
    private String mobOperrator;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * These fields have no access modifier, so code in the same package can read or write them
     * without the accessors.
     */
    String userKeyId;
    String token;
    String nickName;
    String headImage;
    /**
     * Stays 0 until set; no range of allowed values is enforced in this class.
     */
    int userType;
    boolean isInfo;
    boolean isRealName;
    /**
     * Private, unlike the neighbouring package-private fields, so only the accessors reach it.
     */
    private boolean isPublicInfo;
    private String trueName;
    String levelText;
    public String getUserKeyId() {
        return userKeyId;
    }

    public void setUserKeyId(String userKeyId) {
        this.userKeyId = userKeyId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * JavaBeans-style introspection would name this property info, while the field itself is named
     * isInfo.
     */
    public boolean isInfo() {
        return isInfo;
    }

    public void setInfo(boolean info) {
        isInfo = info;
    }

    public boolean isRealName() {
        return isRealName;
    }

    public void setRealName(boolean realName) {
        isRealName = realName;
    }

    public boolean isPublicInfo() {
        return isPublicInfo;
    }

    public void setPublicInfo(boolean publicInfo) {
        isPublicInfo = publicInfo;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getLevelText() {
        return levelText;
    }

    public void setLevelText(String levelText) {
        this.levelText = levelText;
    }
}
