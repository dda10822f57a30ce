/*
 * Holds a pay order's fields behind getters only; with no setters or constructor, each field stays
 * null until a reflective deserializer such as Gson fills it.
 */
package com.zy.cdx.net.beans.common;

/**
 * A pay order: WeChat PayReq fields, or Alipay's orderStr.
 */
public class PayResultBean {

    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timestamp;
    private String sign;
    /**
     * Separate from the five fields above, and nothing here links the two groups.
     */
    private String orderStr;

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getOrderStr() {
        return orderStr;
    }
}
