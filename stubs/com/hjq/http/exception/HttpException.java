// Stands in for EasyHttp's HttpException (library not served): base of the app's request failures.
package com.hjq.http.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
