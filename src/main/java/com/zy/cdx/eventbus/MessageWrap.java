package com.zy.cdx.eventbus;

/**
 * Starts ("开始") or stops ("停止") the courier's background location.
 */
public class MessageWrap {

    public final String message;

    private MessageWrap(String message) {
        this.message = message;
    }

    public static MessageWrap getInstance(String message) {
        return new MessageWrap(message);
    }
}
