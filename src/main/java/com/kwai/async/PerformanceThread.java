/*
 * Provides one lazily started HandlerThread at background priority, plus a Handler on its Looper,
 * shared by all callers that post work to it.
 */
package com.kwai.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public final class PerformanceThread extends HandlerThread {

    /**
     * Both fields are written together in ensureThreadLocked and read only while the class lock is
     * held.
     */
    private static PerformanceThread sInstance;
    private static Handler sHandler;

    private PerformanceThread() {
        super("kwai.perf", Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * Callers must hold the PerformanceThread.class lock, as get and getHandler do.
     */
    private static void ensureThreadLocked() {
        if (sInstance == null) {
            sInstance = new PerformanceThread();
            sInstance.start();
            // getLooper blocks until the started thread has prepared its Looper, so start must
            // come before it.
            sHandler = new Handler(sInstance.getLooper());
        }
    }

    public static PerformanceThread get() {
        synchronized (PerformanceThread.class) {
            ensureThreadLocked();
            return sInstance;
        }
    }

    public static Handler getHandler() {
        synchronized (PerformanceThread.class) {
            ensureThreadLocked();
            return sHandler;
        }
    }

    @Override
    public boolean quit() {
        // Both quit methods throw, so once started, the shared thread and its Looper keep running
        // for the life of the process.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean quitSafely() {
        throw new UnsupportedOperationException();
    }
}
