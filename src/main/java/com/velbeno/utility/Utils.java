/*
 * Main-thread scheduling through one shared Handler on the main looper, plus an elapsed-time
 * helper and a language check.
 */
package com.velbeno.utility;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Locale;

public class Utils {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once and synchronously; from any other thread it
        // is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }

    public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        // Always posts, even from the main thread, so the runnable never runs inline.
        UI_HANDLER.postDelayed(runnable, delayMillis);
    }

    /** Milliseconds elapsed since {@code start}, a {@link SystemClock#elapsedRealtime()} value. */
    public static long since(long start) {
        return SystemClock.elapsedRealtime() - start;
    }

    public static boolean isZhLanguage() {
        // Prefers the locale of the app context's configuration and falls back to the JVM default
        // when GlobalConfig.CONTEXT is unset.
        Locale locale = GlobalConfig.CONTEXT != null
                ? GlobalConfig.CONTEXT.getResources().getConfiguration().locale
                : Locale.getDefault();
        return "zh".equals(locale.getLanguage());
    }
}
