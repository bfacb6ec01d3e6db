/*
 * Every overload ends in the first onEvent, which logs the name and the JSON text at debug level.
 * The string overloads build that JSON from key and value pairs first.
 */
package com.kuaishou.webkit.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Events of the core's loader and installer, each a name with a JSON of details, written to the
 * fork's log.
 */
public final class EventReporter {
    private static final String TAG = "EventReporter";

    private EventReporter() {
    }

    public static void onEvent(String name, JSONObject details) {
        Logger.d(TAG, name + (details != null ? " " + details : ""));
    }

    public static void onEvent(String name, String key, String value) {
        onEvent(name, details(key, value));
    }

    public static void onEvent(String name, String key1, String value1, String key2, String value2) {
        onEvent(name, details(key1, value1, key2, value2));
    }

    private static JSONObject details(String... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            // Keys and values are taken in pairs; with an odd count the last key has no value and
            // is dropped, e.g. ("a", "1", "b") gives {"a":"1"}.
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                json.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            Logger.w(TAG, e.toString());
        }
        return json;
    }
}
