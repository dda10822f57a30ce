package com.zy.cdx.eventbus;

/**
 * The parent's orders changed; subscribers reload the order list.
 */
public class JiazhangdingdanGaibian {

    public final int type;

    private JiazhangdingdanGaibian(int type) {
        this.type = type;
    }

    public static JiazhangdingdanGaibian getInstance(int type) {
        return new JiazhangdingdanGaibian(type);
    }
}
