package com.zy.cdx.net.beans.common;

/**
 * GET /Wallets/payee: the bound Alipay payee.
 */
public class AlipayChaxun {

    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
