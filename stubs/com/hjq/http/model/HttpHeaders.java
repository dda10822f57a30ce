// Stands in for EasyHttp's HttpHeaders (library not served): the headers one request sends.
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpHeaders {

    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public void put(String name, String value) {
        if (name != null && value != null) {
            mHeaders.put(name, value);
        }
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
