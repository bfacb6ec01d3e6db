package com.kuaishou.webkit.adapter;

import android.os.Build;

import com.kuaishou.webkit.internal.Logger;

/** Whether the system WebView of this device has a call: it came with the given API level. */
public final class SystemApiVersionChecker {
    private SystemApiVersionChecker() {
    }

    /** True when the device runs API level minApi or later; otherwise logs which call is missing. */
    public static boolean check(int minApi, String tag, String method) {
        if (Build.VERSION.SDK_INT >= minApi) {
            return true;
        }
        Logger.w(tag, "Method " + method + " needs API " + minApi + ", the system has " + Build.VERSION.SDK_INT);
        return false;
    }
}
