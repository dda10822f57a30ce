package com.zy.cdx.net.beans.common;

/**
 * GET /Wallets/authinfo: the string Alipay's AuthTask signs in with.
 */
public class AlipayAuthinfo {

    private String authInfo;

    public String getAuthInfo() {
        return authInfo;
    }
}
