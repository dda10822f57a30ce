// Stand-in for AMap's map SDK (needs native libraries and AMap's servers): a camera move: a new position,
// a new centre and/or zoom, or a box to fit.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Every move keeps the current tilt and bearing, because no update here carries them, whereas
 * AMap's updates can set both through a CameraPosition.
 */
public class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(AMap map) {
        CameraPosition now = map.camera;
        if (bounds == null) {
            return new CameraPosition(target != null ? target : now.target, Float.isNaN(zoom) ? now.zoom : zoom,
                    now.tilt, now.bearing);
        }
        View v = map.getView();
        int w = v.getWidth() > 0 ? v.getWidth() : v.getResources().getDisplayMetrics().widthPixels;
        int h = v.getHeight() > 0 ? v.getHeight() : v.getResources().getDisplayMetrics().heightPixels;
        double unit = map.worldSize(0);
        double[] sw = AMap.project(bounds.southwest, unit);
        double[] ne = AMap.project(bounds.northeast, unit);
        double fit = Math.min((w - 2.0 * padding) / Math.max(1e-9, ne[0] - sw[0]),
                (h - 2.0 * padding) / Math.max(1e-9, sw[1] - ne[1]));
        float z = (float) Math.max(3, Math.min(19, Math.log(Math.max(fit, 1)) / Math.log(2)));
        LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        return new CameraPosition(centre, z, now.tilt, now.bearing);
    }
}
