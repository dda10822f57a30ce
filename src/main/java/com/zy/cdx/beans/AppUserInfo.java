/*
 * Holds the signed-in user's account, profile and status flags as a plain mutable bean with no
 * logic. Fields are reached only through the accessors, and any field never set stays null, 0 or
 * false.
 */
package com.zy.cdx.beans;

/**
 * The signed-in user as SpUserUtils stores it (JSON in userSp); uToken goes out with each
 * request.
 */
public class AppUserInfo {

    private String uid;
    private String uToken;
    private String uaccount;
    private String upw;
    private String uname;
    private String uavapor;
    private int userType;
    /**
     * The boolean fields keep an "is" prefix, but their accessors drop it (isInfo/setInfo,
     * isRealName/setRealName, isPublicInfo/setPublicInfo). A bean-property tool therefore sees
     * properties named info, realName and publicInfo, while a field-based serializer sees the
     * prefixed names.
     */
    private boolean isInfo;
    private boolean isRealName;
    private boolean isPublicInfo;
    private String levelText;
    private String idcardName;
    private String idcardNum;
    private boolean wechat;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The getter keeps the lowercase u after get (getuToken), so a bean-property lookup finds the
     * property uToken, matching the field name.
     */
    public String getuToken() {
        return uToken;
    }

    public void setuToken(String uToken) {
        this.uToken = uToken;
    }

    public void setUaccount(String uaccount) {
        this.uaccount = uaccount;
    }

    public void setUpw(String upw) {
        this.upw = upw;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUavapor() {
        return uavapor;
    }

    public void setUavapor(String uavapor) {
        this.uavapor = uavapor;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isInfo() {
        return isInfo;
    }

    public void setInfo(boolean isInfo) {
        this.isInfo = isInfo;
    }

    public boolean isRealName() {
        return isRealName;
    }

    public void setRealName(boolean isRealName) {
        this.isRealName = isRealName;
    }

    public boolean isPublicInfo() {
        return isPublicInfo;
    }

    public void setPublicInfo(boolean isPublicInfo) {
        this.isPublicInfo = isPublicInfo;
    }

    public String getLevelText() {
        return levelText;
    }

    public void setLevelText(String levelText) {
        this.levelText = levelText;
    }

    public String getIdcardName() {
        return idcardName;
    }

    public void setIdcardName(String idcardName) {
        this.idcardName = idcardName;
    }

    public void setIdcardNum(String idcardNum) {
        this.idcardNum = idcardNum;
    }

    public boolean isWechat() {
        return wechat;
    }

    public void setWechat(boolean wechat) {
        this.wechat = wechat;
    }
}
