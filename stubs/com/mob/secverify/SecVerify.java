// Stands in for MobTech's SecVerify (the carrier one-tap login needs MobTech's and the carriers' servers): it
// answers that one-tap login is not supported, so the app falls back to its password and code login.
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.ui.component.LoginAdapter;

public final class SecVerify {

    /** The code every failure carries: this device offers no one-tap login. */
    public static final int CODE_NOT_SUPPORTED = 6119140;
    private static final String NOT_SUPPORTED = "One-tap login is not supported on this device";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static int timeOut;
    private static boolean debugMode;
    private static Class<? extends LoginAdapter> adapterClass;
    private static boolean autoFinish;
    private static boolean otherLoginAutoFinish;

    private SecVerify() {
    }

    public static boolean isVerifySupport() {
        return false;
    }

    public static void setTimeOut(int millis) {
        timeOut = millis;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setAdapterClass(Class<? extends LoginAdapter> adapter) {
        adapterClass = adapter;
    }

    public static void autoFinishOAuthPage(boolean finish) {
        autoFinish = finish;
    }

    public static void otherLoginAutoFinishOAuthPage(boolean finish) {
        otherLoginAutoFinish = finish;
    }

    /** No authorization page is ever open, so there is nothing to close. */
    public static void finishOAuthPage() {
    }

    public static void preVerify(final PreVerifyCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new VerifyException(CODE_NOT_SUPPORTED, NOT_SUPPORTED));
            }
        });
    }

    public static void verify(final VerifyCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new VerifyException(CODE_NOT_SUPPORTED, NOT_SUPPORTED));
            }
        });
    }
}
