package com.zy.cdx.net.beans.common;

/**
 * GET /Wallets/reward: the tip paid, in fen.
 */
public class LookDashangBeans {

    private int price;

    public int getPrice() {
        return price;
    }
}
