/*
 * Reads the monotonic System.nanoTime clock in milliseconds. Only differences between readings are
 * meaningful; it is not wall-clock time.
 */
package com.kwai.litecamerasdk.utils;

import java.util.concurrent.TimeUnit;

public class TimeUtils {
    public static long getCpuTimeMs(){
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
    }
}
