/*
 * Null-tolerant text helpers in which null and "" both count as empty. equals defers to Android's
 * TextUtils, so two nulls compare equal.
 */
package com.kwai.middleware.azeroth.utils;

public final class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return android.text.TextUtils.equals(a, b);
    }

    /**
     * For example, defaultIfEmpty("", "x") and defaultIfEmpty(null, "x") both give "x".
     */
    public static String defaultIfEmpty(String text, String defaultText) {
        return isEmpty(text) ? defaultText : text;
    }
}
