/*
 * Getter-only holder for the userinfo reply; renaming a field breaks its match with the JSON key
 * it is read from.
 */
package com.zy.cdx.net.beans;

/**
 * WeChat sns/userinfo reply.
 */
public class WxUserInfoBeans {

    private String nickname;
    private String headimgurl;
    private String errmsg;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
