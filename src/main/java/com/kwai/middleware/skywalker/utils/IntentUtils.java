package com.kwai.middleware.skywalker.utils;

import android.content.Intent;

import java.io.Serializable;

public final class IntentUtils {

    private IntentUtils() {
    }

    /** The extra, or null when it is missing or cannot be read back (a foreign class). */
    public static Serializable getSerializableExtra(Intent intent, String key) {
        try {
            return intent == null ? null : intent.getSerializableExtra(key);
        } catch (Exception e) {
            return null;
        }
    }
}
