/*
 * Returns the current process name by passing the context to skywalker's SystemUtils.
 */
package com.kwai.middleware.azeroth.utils;

import android.content.Context;

public final class SystemUtils {

    private SystemUtils() {
    }

    public static String getProcessName(Context context) {
        return com.kwai.middleware.skywalker.utils.SystemUtils.getProcessName(context);
    }
}
