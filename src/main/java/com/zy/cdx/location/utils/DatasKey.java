/*
 * Holds two shared string constants for keying search and location data.
 */
package com.zy.cdx.location.utils;

public class DatasKey {

    public static final String SEARCH_INFO = "searchInfo";
    public static final String LOCATION_INFO = "locationInfo";
}
