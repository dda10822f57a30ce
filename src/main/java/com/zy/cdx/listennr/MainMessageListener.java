/*
 * Callbacks ImHelper uses to report connection changes and message arrival upward.
 */
package com.zy.cdx.listennr;

public interface MainMessageListener {

    void mainMessageOnConnected();


    void mainMessageOnDisconnected(String s);


    void mainMessageOnMessageReceived();
}
