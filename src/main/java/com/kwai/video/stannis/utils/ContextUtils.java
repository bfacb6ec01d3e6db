package com.kwai.video.stannis.utils;

import android.annotation.SuppressLint;
import android.content.Context;

/** The application context of the process, which the audio devices get their services from. */
public final class ContextUtils {
    private static volatile Context sApplicationContext;

    private ContextUtils() {
    }

    /** The application of this process, taken from the framework's current activity thread. */
    @SuppressLint("PrivateApi")
    public static Context getApplicationContext() {
        if (sApplicationContext == null) {
            try {
                sApplicationContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                Log.e("ContextUtils", "no current application: " + e);
            }
        }
        return sApplicationContext;
    }
}
