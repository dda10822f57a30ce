package com.zy.cdx.eventbus;

/**
 * New system messages arrived; subscribers reload the list.
 */
public class SystemMessageNoty {

    public final int type;

    private SystemMessageNoty(int type) {
        this.type = type;
    }

    public static SystemMessageNoty getInstance(int type) {
        return new SystemMessageNoty(type);
    }
}
