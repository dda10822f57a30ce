package com.zy.cdx.net.beans.common;

/**
 * GET /Reservations/sign/detail: 0 pending, 1 signed, else refused.
 */
public class SignDetailBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
