/*
 * Null-tolerant array check: a null array and a zero-length array both count as empty.
 */
package com.kwai.middleware.azeroth.utils;

public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }
}
