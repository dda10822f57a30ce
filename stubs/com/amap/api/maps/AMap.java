// Stand-in for AMap's map SDK (needs native libraries and AMap's servers): the map behind a MapView. It
// keeps markers, lines and the camera, tells the listeners, projects with Web Mercator, and while
// my-location is on locates the device through the location client stand-in.
package com.amap.api.maps;

import android.graphics.PointF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.MyTrafficStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * MapView owns one AMap, and MapView.onDraw reads the package-visible markers, lines, camera and
 * device fix; every change calls invalidate on the view. Each camera change goes through
 * setCamera, which reports onCameraChange at once and onCameraChangeFinish on a later main-looper
 * turn. While my-location is on, a location client feeds the listener set in setMyLocationEnabled.
 */
public class AMap {
    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    Location myLocation;
    InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private AMapLocationClient myLocationClient;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, view);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        // Markers off screen are included too, since this checks only for removal and not for the
        // viewport, unlike AMap, which returns the markers in the current screen.
        List<Marker> list = new ArrayList<>();
        for (Marker m : markers) {
            if (!m.isRemoved()) {
                list.add(m);
            }
        }
        return list;
    }

    public void clear() {
        clear(false);
    }

    /** Removes every marker and line; the device position stays when isKeepMyLocationOverlay. */
    public void clear(boolean isKeepMyLocationOverlay) {
        for (Marker m : new ArrayList<>(markers)) {
            m.remove();
        }
        for (Polyline p : new ArrayList<>(polylines)) {
            p.remove();
        }
        markers.clear();
        polylines.clear();
        if (!isKeepMyLocationOverlay) {
            myLocation = null;
        }
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(this), true);
    }

    /**
     * The camera jumps at once here, with no animation, although onCameraChangeFinish still
     * arrives later.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        view.invalidate();
    }

    /**
     * Empty, like setTrafficEnabled, so no traffic layer is ever drawn, unlike AMap, which shows
     * live traffic.
     */
    public void setMyTrafficStyle(MyTrafficStyle style) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        if (myLocationClient != null) {
            myLocationClient.setLocationOption(new AMapLocationClientOption().setInterval(style.getInterval()));
        }
        view.invalidate();
    }

    /** Locates the device every style interval and reports each fix, failures with 0,0 included. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && myLocationClient == null) {
            try {
                myLocationClient = new AMapLocationClient(view.getContext());
            } catch (Exception e) {
                return;
            }
            myLocationClient.setLocationOption(new AMapLocationClientOption().setInterval(myLocationStyle.getInterval()));
            myLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    Location fix = location.toLocation();
                    if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        myLocation = fix;
                        view.invalidate();
                    }
                    if (myLocationChangeListener != null) {
                        myLocationChangeListener.onMyLocationChange(fix);
                    }
                }
            });
            myLocationClient.startLocation();
        } else if (!enabled && myLocationClient != null) {
            myLocationClient.onDestroy();
            myLocationClient = null;
            myLocation = null;
            view.invalidate();
        }
    }

    void destroy() {
        setMyLocationEnabled(false);
    }

    void setCamera(CameraPosition position, boolean finished) {
        camera = position;
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
            if (finished) {
                final CameraPosition now = position;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cameraChangeListener != null) {
                            cameraChangeListener.onCameraChangeFinish(now);
                        }
                    }
                });
            }
        }
    }

    void click(float x, float y) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    double worldSize(float zoom) {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    /** World pixel x and y of a point at the given world size. */
    static double[] project(LatLng p, double world) {
        double s = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return new double[]{(p.longitude + 180) / 360 * world,
                (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * world};
    }

    PointF toScreen(LatLng p) {
        double world = worldSize(camera.zoom);
        double[] c = project(camera.target, world);
        double[] q = project(p, world);
        return new PointF((float) (q[0] - c[0] + view.getWidth() / 2.0), (float) (q[1] - c[1] + view.getHeight() / 2.0));
    }

    LatLng fromScreen(float x, float y) {
        double world = worldSize(camera.zoom);
        double[] c = project(camera.target, world);
        double wx = c[0] + x - view.getWidth() / 2.0;
        double wy = c[1] + y - view.getHeight() / 2.0;
        double n = Math.PI - 2 * Math.PI * wy / world;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), wx / world * 360 - 180);
    }

    View getView() {
        return view;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
