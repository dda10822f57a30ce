package com.zy.cdx.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

/**
 * Shows the unread count on the app icon. Only Huawei and Honor launchers take a count, through
 * their badge provider; on any other device, or when the provider is missing, this does nothing.
 */
public class BadgeUtils {

    private static final String TAG = "BadgeUtils";

    public static void setHuaweiBadgeNumber(Context context, int count) {
        String maker = Build.MANUFACTURER;
        if (!"huawei".equalsIgnoreCase(maker) && !"honor".equalsIgnoreCase(maker)) {
            return;
        }
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch == null || launch.getComponent() == null) {
                return;
            }
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launch.getComponent().getClassName());
            extra.putInt("badgenumber", Math.max(count, 0));
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        } catch (Exception e) {
            Log.w(TAG, "badge not set: " + e);
        }
    }
}
