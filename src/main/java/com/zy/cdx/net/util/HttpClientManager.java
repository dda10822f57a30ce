/*
 * Holds one process-wide RetrofitClient, built lazily from the first context and base URL given to
 * getInstance; later callers get that same client whatever arguments they pass.
 */
package com.zy.cdx.net.util;

import android.content.Context;

public class HttpClientManager {
    private static final String TAG = "HttpClientManager";

    private static volatile HttpClientManager instance;

    private RetrofitClient client;

    private Context context;


    private HttpClientManager(Context context,String baseUrl) {
        this.context = context;
        this.client = new RetrofitClient(context,baseUrl);
    }

    public static HttpClientManager getInstance(Context context,String baseUrl) {
        // The second check inside the lock stops two threads that both passed the first one from
        // building two instances.
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager(context,baseUrl);
                }
            }
        }
        return instance;
    }

    public RetrofitClient getClient() {
        return client;
    }


}
