/*
 * Routes tagged info, warning and error messages to two sinks, platform logcat and a user-supplied
 * Logger, each gated by its own static flag. Calls without a tag use the default tag "kve::Log".
 * The setters and initialized synchronize on VisionEngine.sLock, but the logging methods read the
 * flags and the logger without it. Debug messages are dropped by every d overload.
 */
package com.kwai.kve;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "kve::Log";
    /**
     * Logcat output starts off and the external logger starts on, but nothing reaches it until
     * setLogger supplies a non-null Logger.
     */
    private static boolean sIsLogcatEnabled = false;
    private static boolean sIsLoggerEnabled = true;
    private static Logger sLogger = null;

    /**
     *
     * @param logger - the external logger defined by the user.
     */
    public static void setLogger(Logger logger) {
        // Holds the lock shared with VisionEngine, so changing the logger waits for any other
        // holder of that lock.
        synchronized (VisionEngine.sLock) {
            sLogger = logger;
        }
    }

    /**
     *
     * @param enabled - choose if the internal logger is enabled, the default value is true.
     */
    public static void enableLogger(boolean enabled) {
        synchronized (VisionEngine.sLock) {
            sIsLoggerEnabled = enabled;
        }
    }

    /**
     *
     * @param enabled - choose if the android.util.Log is enabled, the default value is false.
     */
    public static void enableLogcat(boolean enabled) {
        synchronized (VisionEngine.sLock) {
            sIsLogcatEnabled = enabled;
        }
    }

    /**
     * True once setLogger has received a non-null logger; passing null later makes it false again.
     */
    public static boolean initialized() {
        synchronized (VisionEngine.sLock) {
            return sLogger != null;
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(String msg, Throwable throwable) {
        d(TAG, msg, throwable);
    }

    /**
     * Every d overload ends here and does nothing, so debug messages never reach logcat or the
     * external logger, whatever the flags say.
     */
    public static void d(String tag, String msg, Throwable throwable) {
        // Debug logs are discarded.
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(String msg, Throwable throwable) {
        i(TAG, msg, throwable);
    }

    public static void i(String tag, String msg, Throwable throwable) {
        if (sIsLogcatEnabled) {
            Log.i(tag, msg, throwable);
        }

        if (sIsLoggerEnabled) {
            // Reading the field once into a local keeps the null check and the call on the same
            // object if setLogger runs at the same time.
            Logger logger = sLogger;
            if (logger != null) {
                try {
                    logger.i(tag, msg, throwable);
                } catch (Exception e) {
                    // A throwing external logger is caught so its exception never leaves this
                    // method; the trace goes straight to logcat even when sIsLogcatEnabled is
                    // false.
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        }
    }

    public static void w(String msg) {
        w(TAG, msg, null);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String msg, Throwable throwable) {
        w(TAG, msg, throwable);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        if (sIsLogcatEnabled) {
            Log.w(tag, msg, throwable);
        }

        if (sIsLoggerEnabled) {
            Logger logger = sLogger;
            if (logger != null) {
                try {
                    logger.w(tag, msg, throwable);
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        }
    }

    public static void e(String msg) {
        e(TAG, msg, null);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String msg, Throwable throwable) {
        e(TAG, msg, throwable);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (sIsLogcatEnabled) {
            Log.e(tag, msg, throwable);
        }

        if (sIsLoggerEnabled) {
            Logger logger = sLogger;
            if (logger != null) {
                try {
                    logger.e(tag, msg, throwable);
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        }
    }

    static native void logVersion();

}
