/*
 * Getter-only holder for the token reply; the fields keep their snake_case so they match the
 * reply's JSON keys.
 */
package com.zy.cdx.net.beans;

/**
 * WeChat oauth2/access_token reply.
 */
public class WxLoginBeans {

    private String access_token;
    private String openid;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
