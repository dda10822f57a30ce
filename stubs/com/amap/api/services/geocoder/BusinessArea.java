// Stand-in for AMap's search SDK (needs native libraries and AMap's servers): a business area.
package com.amap.api.services.geocoder;

public class BusinessArea {
    private final String name;

    public BusinessArea(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
