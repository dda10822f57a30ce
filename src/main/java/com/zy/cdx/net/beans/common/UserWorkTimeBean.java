/*
 * Holds one entry as two independent strings, weekTime and dayTime; both start null and no format
 * or range is checked.
 */
package com.zy.cdx.net.beans.common;

/**
 * 用户空闲时间单位的bean
 */

public class UserWorkTimeBean {

    private String weekTime;
    private String dayTime;

    public String getWeekTime() {
        return weekTime;
    }

    public void setWeekTime(String weekTime) {
        this.weekTime = weekTime;
    }

    public String getDayTime() {
        return dayTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }
}
