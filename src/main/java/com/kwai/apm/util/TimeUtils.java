/*
 * Turns times into text: an epoch-millisecond timestamp becomes a local date-time string for logs,
 * and a millisecond duration becomes mm:ss.
 */
package com.kwai.apm.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化工具
 */
public class TimeUtils {
    /**
     * SimpleDateFormat is not thread-safe, so each use locks this shared instance.
     */
    private static SimpleDateFormat sLoggingFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String formatForLogging(long tsMillis) {
        if (tsMillis <= 0) {
            // Zero or negative timestamps print this instead of the epoch.
            return "unknown";
        } else {
            synchronized (sLoggingFormat) {
                return sLoggingFormat.format(new Date(tsMillis));
            }
        }
    }

    public static String getTimeText(long time) {
        long minute = time / 60000;
        // 125000 ms gives 2 minutes and 5 seconds, shown as 02:05. Leftover milliseconds are
        // dropped, and minutes past 99 take more digits.
        long seconds = (time - minute * 60000) / 1000;
        String minuteString = minute < 10 ? "0" + minute : String.valueOf(minute);
        String secondString = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
        return minuteString + ":" + secondString;
    }
}
