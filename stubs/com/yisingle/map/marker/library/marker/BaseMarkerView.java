// Stand-in for the yisingle map-marker library (built on AMap's map SDK, which needs native
// libraries and AMap's servers): a marker put on the AMap stand-in whose info window is a view
// inflated from a layout and bound to data.
package com.yisingle.map.marker.library.marker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.yisingle.map.marker.library.viewholder.MapInfoWindowViewHolder;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Puts one marker on the map and shows, as its info window, a view inflated once from the bound
 * layout and refilled with the new data on each showInfoWindow. That view reaches the map through
 * one static adapter keyed by marker, so addToMap must run before showInfoWindow, which does
 * nothing while no marker exists.
 */
public abstract class BaseMarkerView<W> {
    /** Each marker's bound info window view, handed to every map through one adapter. */
    private static final Map<Marker, View> WINDOWS = new WeakHashMap<>();
    private static final AMap.InfoWindowAdapter ADAPTER = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            return WINDOWS.get(marker);
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    private final Context context;
    private final AMap aMap;
    private final MarkerOptions options;
    private Marker marker;
    private BaseInfoWindowView<W> infoWindowView;

    protected BaseMarkerView(BaseBuilder builder) {
        context = builder.context;
        aMap = builder.aMap;
        options = builder.options;
    }

    public void bindInfoWindowView(BaseInfoWindowView<W> infoWindowView) {
        this.infoWindowView = infoWindowView;
    }

    public void addToMap() {
        if (marker == null || marker.isRemoved()) {
            marker = aMap.addMarker(options);
            aMap.setInfoWindowAdapter(ADAPTER);
        }
    }

    public void showInfoWindow(W data) {
        if (marker == null) {
            return;
        }
        if (infoWindowView != null) {
            WINDOWS.put(marker, infoWindowView.bind(context, data));
        }
        marker.showInfoWindow();
    }

    public abstract static class BaseInfoWindowView<W> {
        private final int layoutId;
        private W data;
        private View view;
        private MapInfoWindowViewHolder holder;

        public BaseInfoWindowView(int layoutId, W data) {
            this.layoutId = layoutId;
            this.data = data;
        }

        public abstract void bindData(MapInfoWindowViewHolder holder, W data);

        private View bind(Context context, W newData) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(layoutId, null, false);
                holder = new MapInfoWindowViewHolder(view);
            }
            data = newData;
            bindData(holder, data);
            return view;
        }
    }

    public abstract static class BaseBuilder {
        private final Context context;
        private final AMap aMap;
        private final MarkerOptions options = new MarkerOptions();

        protected BaseBuilder(Context context, AMap aMap) {
            this.context = context;
            this.aMap = aMap;
        }

        public BaseBuilder setPosition(LatLng position) {
            options.position(position);
            return this;
        }

        public BaseBuilder setIcon(BitmapDescriptor icon) {
            options.icon(icon);
            return this;
        }
    }
}
