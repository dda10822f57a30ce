// Stand-in for AMap's search SDK (needs native libraries and AMap's servers): a keyword search
// answers, on the main looper, one page holding one place built from the keyword and the query's
// city at the bound's centre (or, with no bound, the device's last known position).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Contacts no server, unlike AMap. On the main looper it answers page 0 with one place at the
 * bound's centre, or at the last known device position, titled by the trimmed keyword or by the
 * coordinates when the keyword is blank. Other pages, a page size under 1 or no position give an
 * empty page, and the category and radius are ignored.
 */
public class PoiSearch {
    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        if (context == null || query == null) {
            throw new AMapException("invalid parameter");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final SearchBound b = bound;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(answer(b), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private PoiResult answer(SearchBound b) {
        ArrayList<PoiItem> items = new ArrayList<>();
        LatLonPoint centre = b != null ? b.getCenter() : null;
        if (centre == null) {
            Location last = AMapLocationClient.lastKnownLocation(context);
            centre = last == null ? null : new LatLonPoint(last.getLatitude(), last.getLongitude());
        }
        if (centre != null && query.getPageNum() == 0 && query.getPageSize() > 0) {
            String city = query.getCity() == null ? "" : query.getCity();
            String keyword = query.getQueryString() == null ? "" : query.getQueryString().trim();
            String title = keyword.isEmpty() ? centre.toString() : keyword;
            PoiItem item = new PoiItem("poi" + Integer.toHexString((title + centre).hashCode()), centre, title,
                    (city + " " + centre).trim());
            item.setCityName(city);
            item.setCityCode("");
            item.setProvinceName("");
            item.setAdName("");
            item.setAdCode("");
            item.setBusinessArea("");
            items.add(item);
        }
        return new PoiResult(query, items, 1);
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String queryString;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.city = city;
        }

        public String getQueryString() { return queryString; }
        public String getCity() { return city; }
        public int getPageSize() { return pageSize; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public int getPageNum() { return pageNum; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    public static class SearchBound {
        private final LatLonPoint center;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
        }

        public LatLonPoint getCenter() {
            return center;
        }
    }
}
