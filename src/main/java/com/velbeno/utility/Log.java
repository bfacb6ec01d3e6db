/*
 * Static wrappers over android.util.Log, plus helpers that turn a throwable into its full stack
 * trace text or log that trace.
 */
package com.velbeno.utility;

/**
 * Logging front for the libraries: writes to logcat, and only when {@link GlobalConfig#DEBUG} is
 * set for the verbose and debug levels.
 */
public class Log {

    public static void v(String tag, String msg) {
        // Only the logcat call is skipped when DEBUG is off; the caller has already built the
        // message string.
        if (GlobalConfig.DEBUG) {
            android.util.Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (GlobalConfig.DEBUG) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        android.util.Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }

    public static void logCrashStackTrace(Throwable tr) {
        // Logged at error level under the fixed tag CrashStackTrace, whatever DEBUG says, so crash
        // traces can be filtered in logcat by that tag.
        android.util.Log.e("CrashStackTrace", getStackTraceString(tr));
    }

    public static String getStackTraceString(Throwable tr) {
        // Gives the trace as text, so callers can store or send it instead of printing it.
        return android.util.Log.getStackTraceString(tr);
    }
}
