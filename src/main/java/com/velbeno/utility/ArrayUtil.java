/*
 * Null-safe emptiness test for object arrays, where null and zero length both count as empty.
 */
package com.velbeno.utility;

public class ArrayUtil {

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }
}
