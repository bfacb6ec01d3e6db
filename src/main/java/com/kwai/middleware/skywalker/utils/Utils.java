package com.kwai.middleware.skywalker.utils;

import android.os.Handler;
import android.os.Looper;

import com.kwai.middleware.skywalker.function.Supplier;

public final class Utils {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private Utils() {
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnUiThread(Runnable runnable) {
        if (isOnMainThread()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }

    public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        UI_HANDLER.postDelayed(runnable, delayMillis);
    }

    /** The value's supplier, or the fallback when the value is null. */
    public static <T> Supplier<T> defaultIfNull(Supplier<T> value, Supplier<T> fallback) {
        return value == null ? fallback : value;
    }
}
