package com.zy.cdx.utils;

import android.content.Context;
import android.util.Log;

/**
 * Huawei push token request. Huawei's push service is not part of this build, so the request only
 * logs; devices without it lose nothing.
 */
public class HMSPushHelper {

    private static final String TAG = "HMSPushHelper";
    private static final HMSPushHelper instance = new HMSPushHelper();

    public static HMSPushHelper getInstance() {
        return instance;
    }

    public void getHMSToken(Context context) {
        Log.i(TAG, "Huawei push not available, no token requested");
    }
}
