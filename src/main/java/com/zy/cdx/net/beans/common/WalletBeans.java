package com.zy.cdx.net.beans.common;

/**
 * GET /Wallets: the balance in fen.
 */
public class WalletBeans {

    private int balance;

    public int getBalance() {
        return balance;
    }
}
