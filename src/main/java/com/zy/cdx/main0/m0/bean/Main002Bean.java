/*
 * Carries the result of a reservation request: the reservation key, the courier key and a source
 * flag that tells whether an order was already placed.
 */
package com.zy.cdx.main0.m0.bean;

public class Main002Bean {
    private String reservationKeyId;//预约信息主键Id
    private String courierKeyId;//接送云主键Id
    /**
     * Main000Fragment reads 0 here as success without an order, and then issues a separate
     * create-order request itself.
     */
    private int source;//1代表经过了下订单

    public String getReservationKeyId() {
        return reservationKeyId;
    }

    public void setReservationKeyId(String reservationKeyId) {
        this.reservationKeyId = reservationKeyId;
    }

    public String getCourierKeyId() {
        return courierKeyId;
    }

    public void setCourierKeyId(String courierKeyId) {
        this.courierKeyId = courierKeyId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
