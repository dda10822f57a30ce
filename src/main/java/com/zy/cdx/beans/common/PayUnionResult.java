/*
 * Pairs a server pay order with the pay channel the user picked, so the payment step can branch on
 * getType. The setter accepts any int, not only 1 and 2.
 */
package com.zy.cdx.beans.common;

import com.zy.cdx.net.beans.common.PayResultBean;

/**
 * A pay order with the chosen pay type (1 WeChat, 2 Alipay).
 */
public class PayUnionResult {

    private int type;
    private PayResultBean payResultBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PayResultBean getPayResultBean() {
        return payResultBean;
    }

    public void setPayResultBean(PayResultBean payResultBean) {
        this.payResultBean = payResultBean;
    }
}
