package com.velbeno.image.utils;

import androidx.annotation.Nullable;

/**
 * Log sink of the image SDK. Every entry goes to the logger set by ImageConfig.setLogger; with no
 * logger set, entries go to android.util.Log.
 */
public class Log {
    /**
     * Android's priority for verbose, used by FLog.setMinimumLoggingLevel.
     */
    public static final int VERBOSE = android.util.Log.VERBOSE;

    /**
     * The level values are verbose 1, debug 2, info 4, warn 8 and error 16.
     */
    public enum LEVEL {
        VERBOSE(1), DEBUG(2), INFO(4), WARN(8), ERROR(16);

        public final int level;

        LEVEL(int level) {
            this.level = level;
        }
    }

    public interface IDebugLogger {
        void log(@Nullable LEVEL level, String tag, String message, @Nullable Throwable throwable);
    }

    private static volatile IDebugLogger sLogger;

    public static void setLogger(IDebugLogger logger) {
        sLogger = logger;
    }

    /**
     * Maps an android.util.Log priority (2 to 7) to a level; ASSERT counts as ERROR.
     */
    public static LEVEL getLevel(int priority) {
        switch (priority) {
            case android.util.Log.VERBOSE:
                return LEVEL.VERBOSE;
            case android.util.Log.DEBUG:
                return LEVEL.DEBUG;
            case android.util.Log.INFO:
                return LEVEL.INFO;
            case android.util.Log.WARN:
                return LEVEL.WARN;
            default:
                return LEVEL.ERROR;
        }
    }

    public static void log(LEVEL level, String tag, String message, @Nullable Throwable throwable) {
        IDebugLogger logger = sLogger;
        if (logger != null) {
            logger.log(level, tag, message, throwable);
            return;
        }
        String text = throwable == null ? message : message + '\n' + getStackTraceString(throwable);
        switch (level) {
            case VERBOSE:
                android.util.Log.v(tag, text);
                break;
            case DEBUG:
                android.util.Log.d(tag, text);
                break;
            case INFO:
                android.util.Log.i(tag, text);
                break;
            case WARN:
                android.util.Log.w(tag, text);
                break;
            default:
                android.util.Log.e(tag, text);
                break;
        }
    }

    public static void d(String tag, String message) {
        log(LEVEL.DEBUG, tag, message, null);
    }

    public static String getStackTraceString(Throwable throwable) {
        return android.util.Log.getStackTraceString(throwable);
    }
}
