/*
 * Wraps android.net.Uri construction and query lookups so that any Throwable, including a
 * NullPointerException from a null uri, is logged under the method's name and its stack trace
 * printed. The caller then gets null, or the given default, instead of an exception. The methods
 * share no state apart from the log tag, so callers must check every result for null.
 */
package com.velbeno.utility;

import android.net.Uri;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * Uri helpers that log and swallow any Throwable instead of propagating it.
 */

public class SafetyUriUtil {
    private static final String TAG = "SafetyUriUtil";

    /**
     * Private, so the class is used only through its static methods.
     */
    private SafetyUriUtil() {}

    public static Uri getUriFromFile(File file) {
        try {
            return Uri.fromFile(file);
        } catch (Throwable t) {
            Log.e(TAG, "getUriFromFile", t);
            t.printStackTrace();
        }
        return null;
    }

    public static Uri parseUriFromString(String uriString) {
        try {
            return Uri.parse(uriString);
        } catch (Throwable t) {
            Log.e(TAG, "parseUriFromString", t);
            t.printStackTrace();
        }
        return null;
    }

    public static Uri getUriFromParts(String scheme, String schemeSpecificPart, String fragment) {
        try {
            return Uri.fromParts(scheme, schemeSpecificPart, fragment);
        } catch (Throwable t) {
            Log.e(TAG, "getUriFromParts", t);
            t.printStackTrace();
        }
        return null;
    }

    public static Set<String> getQueryParameterNamesFromUri(Uri uri) {
        try {
            return uri.getQueryParameterNames();
        } catch (Throwable t) {
            Log.e(TAG, "getQueryParameterNamesFromUri", t);
            t.printStackTrace();
        }
        return null;
    }

    public static List<String> getQueryParametersFromUri(Uri uri, String key) {
        try {
            return uri.getQueryParameters(key);
        } catch (Throwable t) {
            Log.e(TAG, "getQueryParametersFromUri", t);
            t.printStackTrace();
        }
        return null;
    }

    public static String getQueryParameterFromUri(Uri uri, String key) {
        // Passes a null default, so a missing or empty parameter gives null.
        return getQueryParameterFromUri(uri, key, null);
    }

    public static String getQueryParameterFromUri(Uri uri, String key, String defaultValue) {
        try {
            // A missing key and an empty value both reach the fallback: for "?a=" with key "a" the
            // content is empty, so defaultValue is returned.
            String content = uri.getQueryParameter(key);
            if (TextUtils.isEmpty(content)) content = defaultValue;
            return content;
        } catch (Throwable t) {
            Log.e(TAG, "getQueryParameterFromUri", t);
            t.printStackTrace();
        }
        // Reached only after an exception, and it returns the same default as the empty case.
        return defaultValue;
    }
}
