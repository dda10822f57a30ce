package com.zy.cdx.net.beans.common;

/**
 * GET /Reservations/price: the estimated price in fen.
 */
public class YuguBeans {

    private int price;

    public int getPrice() {
        return price;
    }
}
