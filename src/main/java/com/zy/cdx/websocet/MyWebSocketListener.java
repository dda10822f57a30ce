/*
 * Callbacks MyWebSocketClient uses to report connection events and parsed messages.
 */
package com.zy.cdx.websocet;

public interface MyWebSocketListener {
    void onMessage(MessageBean mesagebean);
    void onError();
    void closed();
    void onOpen();
}
