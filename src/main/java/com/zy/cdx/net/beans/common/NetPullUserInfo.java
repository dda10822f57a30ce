/*
 * Mutable name and avatar URL pair; both fields have setters, so the object can be built locally
 * as well as parsed.
 */
package com.zy.cdx.net.beans.common;

/**
 * The name and avatar a profile update sent.
 */
public class NetPullUserInfo {

    private String nickName;
    private String headUrl;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
