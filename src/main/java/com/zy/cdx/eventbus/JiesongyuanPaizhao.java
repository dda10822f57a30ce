package com.zy.cdx.eventbus;

/**
 * Asks the courier's order screen to take the pickup photo.
 */
public class JiesongyuanPaizhao {

    public final int type;

    private JiesongyuanPaizhao(int type) {
        this.type = type;
    }

    public static JiesongyuanPaizhao getInstance(int type) {
        return new JiesongyuanPaizhao(type);
    }
}
