package com.zy.cdx.net.model;

/**
 * The server's envelope {code, message, data}; code 0 is success.
 */
public class NetResult<T> {

    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
