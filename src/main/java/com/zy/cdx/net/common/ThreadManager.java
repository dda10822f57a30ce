/*
 * Process-wide singleton for switching threads: UI work goes through a Handler on the main looper,
 * and background work goes to a cached pool.
 */
package com.zy.cdx.net.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts work to the main looper or to a shared pool of daemon background threads.
 */
public class ThreadManager {

    private static final ThreadManager instance = new ThreadManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The cached pool adds a thread when none is idle and reuses idle ones. Daemon threads do not
     * keep the JVM alive.
     */
    private final ExecutorService workExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "cdx-work");
        thread.setDaemon(true);
        return thread;
    });

    public static ThreadManager getInstance() {
        return instance;
    }

    public boolean isInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void runOnUIThread(Runnable runnable) {
        // Always queues, even when called on the main thread, so the runnable runs later rather
        // than inline.
        mainHandler.post(runnable);
    }

    public void runOnWorkThread(Runnable runnable) {
        workExecutor.execute(runnable);
    }
}
