package com.kwai.middleware.azeroth.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class Utils {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private Utils() {
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }

    /** Posts to the main thread after the delay; the token lets the caller remove it again. */
    public static void runOnUiThreadDelay(Runnable runnable, Object token, long delayMillis) {
        UI_HANDLER.postAtTime(runnable, token, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void removeUiThreadCallbacksWithToken(Object token) {
        UI_HANDLER.removeCallbacksAndMessages(token);
    }

    /** Throws when any argument is null or an empty string. */
    public static void checkAllNotNullOrEmpty(Object... values) {
        for (Object value : values) {
            if (value == null || (value instanceof CharSequence && ((CharSequence) value).length() == 0)) {
                throw new IllegalArgumentException("Value cannot be null or empty.");
            }
        }
    }
}
