// Stand-in for AMap's search SDK (needs native libraries and AMap's servers): reverse geocoding
// answers, on the main looper, an address built from the query's coordinates.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

/**
 * Reverse geocoding contacts no server. On the main looper it answers with the query's coordinates
 * as the address, or with code 1901 when the point is missing.
 */
public class GeocodeSearch {
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (query == null || query.getPoint() == null) {
                    listener.onRegeocodeSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                } else {
                    listener.onRegeocodeSearched(new RegeocodeResult(query,
                            new RegeocodeAddress(query.getPoint().toString())), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
