package com.kwai.middleware.azeroth.logger;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

/**
 * Turns the params of a Bundle into the JSON text that events carry.
 */
public final class BundleAdapter {

    private BundleAdapter() {
    }

    /** Each key with its value's text; null for a null Bundle. */
    @Nullable
    public static String flattenBundle(@Nullable Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        JsonObject object = new JsonObject();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Number) {
                object.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                object.addProperty(key, (Boolean) value);
            } else if (value != null) {
                object.addProperty(key, String.valueOf(value));
            }
        }
        return object.toString();
    }
}
