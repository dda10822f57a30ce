// Stands in for EasyHttp's HttpParams (library not served): the parameters one request sends, read from the api object's fields.
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpParams {

    private final Map<String, Object> mParams = new LinkedHashMap<>();

    public void put(String name, Object value) {
        if (name != null && value != null) {
            mParams.put(name, value);
        }
    }

    public Map<String, Object> getParams() {
        return mParams;
    }
}
