/*
 * Argument guards with two policies. checkNotNull with a message argument throws only when Azeroth
 * reports debug mode; otherwise it prints a stack trace and returns the bad value. The
 * one-argument checkNotNull and both checkArgument overloads always throw.
 */
package com.kwai.logger.utils;

import android.text.TextUtils;

import com.kwai.middleware.azeroth.Azeroth;

import java.util.Objects;

public class PreConditions {

    public static <T> T checkNotNull(T reference) {
        Objects.requireNonNull(reference);
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object arg) {
        if (reference == null) {
            if (Azeroth.get().isDebugMode()) {
                throw new NullPointerException(String.valueOf(arg));
            } else {
                new NullPointerException(String.valueOf(arg)).printStackTrace();
            }
        }
        return reference;
    }

    /**
     * A String argument selects this overload over the generic one, so an empty string is treated
     * like null. Outside debug mode, callers receive that empty or null value back and must handle
     * it.
     */
    public static String checkNotNull(String reference, Object arg) {
        if (TextUtils.isEmpty(reference)) {
            if (Azeroth.get().isDebugMode()) {
                throw new NullPointerException(String.valueOf(arg));
            } else {
                new NullPointerException(String.valueOf(arg)).printStackTrace();
            }
        }
        return reference;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, Object arg) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(arg));
        }
    }

}
