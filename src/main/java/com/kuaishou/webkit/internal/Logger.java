package com.kuaishou.webkit.internal;

import android.util.Log;

/** The web view fork's log, on the system log under one tag prefix. */
public final class Logger {
    private static final String PREFIX = "KsWebView.";

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
