package com.zy.cdx.youmeng.helper;

import android.content.Context;
import android.util.Log;

/**
 * Umeng push start-up. This build has no push service, so nothing registers and umengToken stays
 * null; callers then skip binding the user alias.
 */
public class PushHelper {

    private static final String TAG = "PushHelper";

    /** Device token from push registration, null until one arrives. */
    public static String umengToken;

    public static void preInit(Context context) {
        Log.i(TAG, "preInit: push not available");
    }

    public static void init(Context context) {
        Log.i(TAG, "init: push not available, no device token");
    }
}
