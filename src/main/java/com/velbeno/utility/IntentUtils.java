/*
 * Wraps Intent extra getters so that a RuntimeException thrown while reading extras is logged with
 * the extras and the key. The getter then returns its default, null or false instead of
 * propagating. The deprecated serializable getter also accepts a null intent and rethrows while
 * DEBUG is on.
 */
package com.velbeno.utility;

import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

public class IntentUtils {

    private static final String TAG = "IntentUtils";

    @SuppressWarnings("unchecked")
    @Deprecated
    public static <T extends Serializable> T safelyGetSerializableExtra(Intent intent, String name) {
        // A null intent returns null here without touching extras.
        if (intent == null) {
            return null;
        }

        try {
            // The cast is unchecked because of erasure, so a wrong type only fails as
            // ClassCastException at the caller's assignment.
            return (T) intent.getSerializableExtra(name);
        } catch (Exception e) {
            // In debug builds the exception propagates to surface the problem. Otherwise it is
            // printed and null is returned.
            if (GlobalConfig.DEBUG) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean getBooleanExtra(Intent intent, String name, boolean defaultValue) {
        try {
            return intent.getBooleanExtra(name, defaultValue);
        } catch (RuntimeException e) {
            e.printStackTrace();
            // The message includes the full extras bundle's string form to help diagnose which
            // value failed to read.
            Log.e(TAG, "throw exception when getBooleanExtra，with intent.getExtras() = " + intent.getExtras() + " ,name: " + name, e);
        }

        // Reached only when reading failed, so the caller gets the same default as for a missing
        // key.
        return defaultValue;
    }

    public static String getStringExtra(Intent intent, String name) {
        try {
            return intent.getStringExtra(name);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.e(TAG, "throw exception when getStringExtra，with intent.getExtras() = " + intent.getExtras() + " ,name: " + name, e);
        }

        return null;
    }

    /**
     * Unlike the deprecated variant, this neither checks for a null intent nor consults DEBUG.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T getSerializableExtra(Intent intent, String name) {
        try {
            return (T) intent.getSerializableExtra(name);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.e(TAG, "throw exception when getSerializableExtra，with intent.getExtras() = " + intent.getExtras() + " ,name: " + name, e);
        }

        return null;
    }

    public static int getIntExtra(Intent intent, String name, int defaultValue) {
        try {
            return intent.getIntExtra(name, defaultValue);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.e(TAG, "throw exception when getIntExtra，with intent.getExtras() = " + intent.getExtras() + " ,name: " + name, e);
        }

        return defaultValue;
    }

    public static boolean hasExtra(Intent intent, String name) {
        try {
            return intent.hasExtra(name);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.e(TAG, "throw exception when hasExtra，with intent.getExtras() = " + intent.getExtras() + " ,name: " + name, e);
        }

        return false;
    }

    public static long getLongExtra(Intent intent, String name, long defaultValue) {
        try {
            return intent.getLongExtra(name, defaultValue);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.e(TAG, "throw exception when getLongExtra，with intent.getExtras() = " + intent.getExtras() + " ,name: " + name, e);
        }

        return defaultValue;
    }

    /**
     * T is inferred from the caller's assignment.
     */
    public static <T extends Parcelable> T getParcelableExtra(Intent intent, String name) {
        try {
            return intent.getParcelableExtra(name);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.e(TAG, "throw exception when getParcelableExtra，with intent.getExtras() = " + intent.getExtras() + " ,name: " + name, e);
        }

        return null;
    }
}
