/*
 * Carries the distance, age-range, sex and vehicle filters used by one banner request; the class
 * has setters only, and any filter left unset stays 0.
 */
package com.zy.cdx.main0.m2.bean;

import com.zy.cdx.beans.basecommon.RequestViewBean;

/**
 * The banner request's filters, handed back with its result.
 */
public class Main2RefreshBannerBean extends RequestViewBean {

    private int distance;
    /**
     * startAge and endAge are set separately, so a caller sets both to describe one range.
     */
    private int startAge;
    private int endAge;
    private int sex;
    private int vehicle;

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setStartAge(int startAge) {
        this.startAge = startAge;
    }

    public void setEndAge(int endAge) {
        this.endAge = endAge;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setVehicle(int vehicle) {
        this.vehicle = vehicle;
    }
}
