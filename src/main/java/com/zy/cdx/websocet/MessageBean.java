package com.zy.cdx.websocet;

/**
 * A websocket message {cmd, payload}.
 */
public class MessageBean {

    private String cmd;
    private Object payload;
}
