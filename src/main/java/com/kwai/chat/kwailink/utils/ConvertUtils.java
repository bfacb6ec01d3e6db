package com.kwai.chat.kwailink.utils;

/** Conversions of the link's text values. */
public final class ConvertUtils {
    private ConvertUtils() {
    }

    /** The number in the text, or the default when the text holds none. */
    public static long getLong(String s, long defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
