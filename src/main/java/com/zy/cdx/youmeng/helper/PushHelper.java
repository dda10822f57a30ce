package com.zy.cdx.youmeng.helper;

import android.content.Context;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

/**
 * Umeng push start-up: registers this device and keeps its token, which callers need before they
 * bind the user alias.
 */
public class PushHelper {

    private static final String TAG = "PushHelper";

    /** Device token from push registration, null until one arrives. */
    public static String umengToken;

    public static void preInit(Context context) {
        Log.i(TAG, "preInit");
    }

    public static void init(Context context) {
        PushAgent.getInstance(context).register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                umengToken = deviceToken;
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.w(TAG, "register failed: " + errCode + " " + errDesc);
            }
        });
    }
}
