// Stands in for EasyHttp's OnHttpListener (library not served): called on the main thread with the result or the failure.
package com.hjq.http.listener;

public interface OnHttpListener<T> {

    void onSucceed(T result);

    void onFail(Exception e);
}
