// Stands in for EasyHttp's BodyType (library not served): how POST and PUT parameters are sent.
package com.hjq.http.model;

public enum BodyType {
    /** Parameters as one JSON object. */
    JSON
}
