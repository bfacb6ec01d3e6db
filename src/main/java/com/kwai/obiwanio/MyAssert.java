/*
 * Static assertion helpers whose handling of failures is switched at runtime: assertLog logs a
 * failed condition through MyLog.traceError when logging is on and throws when assertions are on,
 * while forceAssert throws on every failure.
 */
package com.kwai.obiwanio;

public class MyAssert {
    private static volatile boolean enableAssert = false;
    private static volatile boolean enableLog = true;

    public static void setEnableAssert(boolean isEnableAssert) {
        enableAssert = isEnableAssert;
    }

    public static void setEnableLog(boolean isEnableLog) {
        enableLog = isEnableLog;
    }

    public static void assertLog(boolean condition, String msg) {
        assertLog(condition, null, msg);
    }

    public static void assertLog(boolean condition, String tag, String msg) {
        AssertionError error = null;
        if (enableAssert && !condition) {
            error = new AssertionError(msg);

        }
        // Logging runs before the throw; with assertions off, error stays null and the entry
        // carries no stack trace.
        if (enableLog && !condition) {
            MyLog.traceError(tag, msg, error);
        }

        if (error != null) {
            throw error;
        }
    }

    public static void forceAssert(boolean condition, String msg) {
        if (!condition) {
            throw new AssertionError(msg);
        }
    }
}
