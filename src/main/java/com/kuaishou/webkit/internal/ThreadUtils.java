/*
 * Posts tasks to the main looper through one handler made when the class loads; the delay is in
 * milliseconds from now.
 */
package com.kuaishou.webkit.internal;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public final class ThreadUtils {
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static void postOnUiThreadDelayed(Runnable task, long delayMillis) {
        sUiHandler.postDelayed(task, delayMillis);
    }
}
