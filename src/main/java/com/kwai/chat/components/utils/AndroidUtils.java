package com.kwai.chat.components.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Android calls that must not throw into the caller. */
public final class AndroidUtils {
    private AndroidUtils() {
    }

    /** Starts the service; a refusal (such as a background start) gives null instead of an exception. */
    public static ComponentName startServiceWithoutException(Context context, Intent intent) {
        try {
            return context.startService(intent);
        } catch (Exception e) {
            return null;
        }
    }
}
