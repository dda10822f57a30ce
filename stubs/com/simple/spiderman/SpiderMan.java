// Stands in for the SpiderMan crash viewer (library not served): logs uncaught crashes, then hands on to the previous handler.
package com.simple.spiderman;

import android.content.Context;
import android.util.Log;

public final class SpiderMan {

    private static boolean installed;

    private SpiderMan() {
    }

    public static synchronized void init(Context context) {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                Log.e("SpiderMan", "Crash in thread " + thread.getName(), error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }
}
