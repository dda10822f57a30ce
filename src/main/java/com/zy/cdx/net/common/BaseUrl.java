/*
 * Host constants: an HTTPS base for HTTP calls and a scheme-less host for WebSocket.
 */
package com.zy.cdx.net.common;

public class BaseUrl {

    //HTTP
    public static final String baseUrl  = "https://api.pickup.example";
    //WEB SOCKET
    public static final String baseWS = "api.pickup.example";
}
