/*
 * Routes each line from OkHttp's logging interceptor to Android's info log under the HttpLogInfo
 * tag.
 */
package com.zy.cdx.net.util;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String s) {
        Log.i("HttpLogInfo",s);
    }
}
