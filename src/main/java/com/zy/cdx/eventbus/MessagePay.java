package com.zy.cdx.eventbus;

/**
 * A payment finished; type 0 is success.
 */
public class MessagePay {

    public final int type;

    private MessagePay(int type) {
        this.type = type;
    }

    public static MessagePay getInstance(int type) {
        return new MessagePay(type);
    }
}
