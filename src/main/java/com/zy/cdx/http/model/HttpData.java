package com.zy.cdx.http.model;

/**
 * EasyHttp's envelope {code, message, data}; callers check code 0 themselves.
 */
public class HttpData<T> {

    private int code;
    private String message;
    private T data;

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
