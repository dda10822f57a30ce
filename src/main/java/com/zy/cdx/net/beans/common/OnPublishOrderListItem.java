/*
 * Read-only posting identified by keyId. startDateTime and endDateTime need multiplying by 1000
 * for Java's millisecond time APIs; for example, 90 s becomes 90,000 ms.
 */
package com.zy.cdx.net.beans.common;

/**
 * One courier work posting; dates in epoch seconds.
 */
public class OnPublishOrderListItem {

    private String keyId;
    private String address;
    private String dayTime;
    private String weekTime;
    private int distance;
    private long startDateTime;
    private long endDateTime;

    public String getKeyId() {
        return keyId;
    }

    public String getAddress() {
        return address;
    }

    public String getDayTime() {
        return dayTime;
    }

    public String getWeekTime() {
        return weekTime;
    }

    public int getDistance() {
        return distance;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public long getEndDateTime() {
        return endDateTime;
    }
}
