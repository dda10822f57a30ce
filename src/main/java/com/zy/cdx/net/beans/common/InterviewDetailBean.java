/*
 * Read-only interview details. Multiply meetTime by 1000 before building a Date or Calendar, since
 * those take milliseconds.
 */
package com.zy.cdx.net.beans.common;

/**
 * GET /Reservations/interview/detail; meetTime in epoch seconds.
 */
public class InterviewDetailBean {

    private long meetTime;
    private String address;
    private String contactWay;
    /**
     * status is an integer code and is 0 when absent.
     */
    private int status;

    public long getMeetTime() {
        return meetTime;
    }

    public String getAddress() {
        return address;
    }

    public String getContactWay() {
        return contactWay;
    }

    public int getStatus() {
        return status;
    }
}
