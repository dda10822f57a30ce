// Stand-in for AMap's location SDK (needs native libraries and AMap's servers): reports, on the
// main looper, the newest last-known fix of Android's GPS and network providers (Robolectric's
// ShadowLocationManager sets them), once or every interval; error 12 without a location
// permission, 13 when no provider knows a position.
package com.amap.api.location;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

/**
 * Ticks on a main-looper Handler: startLocation drops any pending tick and posts one at once, and
 * each tick either clears started (once mode) or reposts itself after the interval, but never
 * sooner than 1000 ms, before handing the listener the result of locate. stopLocation and
 * onDestroy remove the pending tick, and the started check ends a tick that was already queued.
 */
public class AMapLocationClient {
    /**
     * Consent is stored here but never read, so the constructor runs without it, unlike AMap's
     * client, whose constructor throws until privacy show and agree have been set.
     */
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private int notificationId;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, Math.max(1000, option.getInterval()));
            }
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /** The stand-in's own look-up: the newest last-known fix of the GPS and network providers, or null. */
    public static Location lastKnownLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (lm != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) {
                        best = l;
                    }
                } catch (SecurityException | IllegalArgumentException ignored) {
                    // no permission or no such provider
                }
            }
        }
        return best;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** Shows the caller's notification while locating, as the foreground service would. */
    public void enableBackgroundLocation(int id, Notification notification) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && notification != null) {
            notificationId = id;
            nm.notify(id, notification);
        }
    }

    public void disableBackgroundLocation(boolean removeNotification) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && removeNotification && notificationId != 0) {
            nm.cancel(notificationId);
            notificationId = 0;
        }
    }

    private AMapLocation locate() {
        boolean fine = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        Location fix = fine || coarse ? lastKnownLocation(context) : null;
        if (fix == null) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.setErrorCode(fine || coarse ? AMapLocation.ERROR_CODE_FAILURE_LOCATION
                    : AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            failed.setErrorInfo(fine || coarse ? "no position known to any provider" : "location permission missing");
            return failed;
        }
        AMapLocation location = new AMapLocation(fix);
        // The address holds the point's text rather than a street address, and the province, city
        // and other address parts stay empty, unlike AMap's reverse-geocoded fix.
        location.setAddress(new LatLonPoint(fix.getLatitude(), fix.getLongitude()).toString());
        return location;
    }
}
