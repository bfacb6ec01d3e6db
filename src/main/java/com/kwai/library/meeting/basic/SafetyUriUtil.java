/*
 * Wraps android.net.Uri factory and query calls so that any Throwable they throw is logged under
 * TAG and printed, then replaced by a fallback return value instead of being propagated. Callers
 * get null on failure, except from the three-argument getQueryParameterFromUri, which returns the
 * caller's default instead.
 */
package com.kwai.library.meeting.basic;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * SafetyUriUtil will handle Throwable in correspondence method of Uri
 *
 */
public class SafetyUriUtil {
    private static final String TAG = "SafetyUriUtil";

    /**
     * cannot instantiate it
     */
    private SafetyUriUtil() {
    }

    public static Uri getUriFromFile(File file) {
        try {
            return Uri.fromFile(file);
        } catch (Throwable tr) {
            Log.e(TAG, "getUriFromFile", tr);
            tr.printStackTrace();
        }

        return null;
    }

    public static Uri parseUriFromString(String str) {
        try {
            return Uri.parse(str);
        } catch (Throwable tr) {
            Log.e(TAG, "parseUriFromString", tr);
            tr.printStackTrace();
        }

        return null;
    }

    public static Uri getUriFromParts(String scheme, String ssp, String fragment) {
        try {
            return Uri.fromParts(scheme, ssp, fragment);
        } catch (Throwable tr) {
            Log.e(TAG, "getUriFromParts", tr);
            tr.printStackTrace();
        }

        return null;
    }

    /**
     * A null uri makes the call throw NullPointerException, which is caught like any other
     * Throwable, so the method returns null instead.
     */
    public static Set<String> getQueryParameterNamesFromUri(Uri uri) {
        try {
            return uri.getQueryParameterNames();
        } catch (Throwable tr) {
            Log.e(TAG, "getQueryParameterNamesFromUri", tr);
            tr.printStackTrace();
        }

        return null;
    }

    public static List<String> getQueryParametersFromUri(Uri uri, String key) {
        try {
            return uri.getQueryParameters(key);
        } catch (Throwable tr) {
            Log.e(TAG, "getQueryParametersFromUri", tr);
            tr.printStackTrace();
        }

        return null;
    }

    /**
     * Passes null as the default, so an absent, empty or failed lookup all give null.
     */
    public static String getQueryParameterFromUri(Uri uri, String key) {
        return getQueryParameterFromUri(uri, key, null);
    }

    /**
     * Only a non-empty value is returned. A missing parameter, a present but empty one (for
     * example "?k=" with key "k"), and any thrown Throwable all fall through to defaultValue.
     */
    public static String getQueryParameterFromUri(Uri uri, String key, String defaultValue) {
        try {
            String value = uri.getQueryParameter(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (Throwable tr) {
            Log.e(TAG, "getQueryParameterFromUri", tr);
            tr.printStackTrace();
        }

        return defaultValue;
    }
}
