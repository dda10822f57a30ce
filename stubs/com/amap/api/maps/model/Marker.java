// Stand-in for AMap's map SDK (needs native libraries and AMap's servers): a marker on the map (made by
// AMap.addMarker; it redraws the map view it sits on when it changes).
package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

/**
 * Holds the marker's state and redraws its map view on each change. startAnimation jumps the
 * marker to a translate animation's target once the duration has passed, unlike AMap, which moves
 * it there smoothly, and other animation types do nothing.
 */
public class Marker {
    private static float topZ = 1000f;

    private final View mapView;
    private LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private float zIndex;
    private boolean visible = true;
    private boolean infoWindowShown;
    private boolean removed;
    private Animation animation;

    public Marker(MarkerOptions options, View mapView) {
        this.mapView = mapView;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
        zIndex = options.zIndex;
    }

    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public BitmapDescriptor getIcon() { return icon; }
    public float getZIndex() { return zIndex; }
    public boolean isVisible() { return visible; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    public boolean isRemoved() { return removed; }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        changed();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        changed();
    }

    public void setToTop() {
        zIndex = ++topZ;
        changed();
    }

    public void remove() {
        removed = true;
        changed();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** A translate animation moves the marker to its target once its duration has passed. */
    public void startAnimation() {
        if (animation instanceof TranslateAnimation) {
            final LatLng target = ((TranslateAnimation) animation).getTarget();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPosition(target);
                }
            }, animation.getDuration());
        }
    }

    private void changed() {
        mapView.invalidate();
    }
}
