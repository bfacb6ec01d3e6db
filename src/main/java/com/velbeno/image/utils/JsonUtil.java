/*
 * Wraps `org.json` reads and writes so that callers never see a `JSONException`. Each method does
 * nothing, or returns the caller's default, when the object is null. When the library throws, the
 * stack trace is printed and the exception is swallowed. Getters return the default in that case,
 * and setters simply leave the put undone.
 */
package com.velbeno.image.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Separate int, long and Object overloads make sure each value reaches the matching
     * `JSONObject.put` overload.
     */
    public static void safePut(JSONObject object, String name, int value) {
        if (object != null) {
            try {
                object.put(name, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public static void safePut(JSONObject object, String name, long value) {
        if (object != null) {
            try {
                object.put(name, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public static void safePut(JSONObject object, String name, Object value) {
        if (object != null) {
            try {
                object.put(name, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A missing key, or a value that cannot be read as an int, throws inside `getInt`. Here that
     * ends in `defaultValue` and a printed stack trace.
     */
    public static int safeGetInt(JSONObject object, String name, int defaultValue) {
        if (object == null) {
            return defaultValue;
        } else {
            try {
                return object.getInt(name);
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
    }

    /**
     * Same pattern as `safeGetInt`, using `getLong`.
     */
    public static long safeGetLong(JSONObject object, String name, long defaultValue) {
        if (object == null) {
            return defaultValue;
        } else {
            try {
                return object.getLong(name);
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
    }

    /**
     * Same pattern again; `defaultValue` may be null, and null is then returned.
     */
    public static String safeGetString(JSONObject object, String name, String defaultValue) {
        if (object == null) {
            return defaultValue;
        } else {
            try {
                return object.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
    }
}
