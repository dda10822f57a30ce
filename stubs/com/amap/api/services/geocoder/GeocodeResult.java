// Stand-in for AMap's search SDK (needs native libraries and AMap's servers): a forward-geocode
// answer; the app starts no forward geocoding, so none is ever made.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
