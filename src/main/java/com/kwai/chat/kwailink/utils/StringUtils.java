package com.kwai.chat.kwailink.utils;

import java.util.Collection;

/** String helpers of the link. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The string, or "" for null. */
    public static String getStringNotNull(String s) {
        return s == null ? "" : s;
    }

    /** The items' texts with the separator between them; "" for null or none. */
    public static String join(Collection<?> items, String separator) {
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                sb.append(separator);
            }
            first = false;
            sb.append(item);
        }
        return sb.toString();
    }
}
