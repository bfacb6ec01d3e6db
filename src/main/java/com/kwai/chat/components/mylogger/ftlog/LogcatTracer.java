/*
 * Sends lines to android.util.Log when enabled, keeping only levels whose bit is in its mask. The
 * tag gets preTag and a space in front, and the text gets the thread name and id.
 */
package com.kwai.chat.components.mylogger.ftlog;

import android.util.Log;

/** Writes trace lines to the system log, for the levels in its mask, with a prefix on the tag. */
public class LogcatTracer implements TraceLevel {
    private final int traceLevel;
    private final boolean enabled;
    private final String preTag;

    public LogcatTracer(int traceLevel, boolean enabled, String preTag) {
        this.traceLevel = traceLevel;
        this.enabled = enabled;
        this.preTag = preTag;
    }

    public void trace(int level, String threadName, int tid, long time, String tag, String msg, Throwable throwable) {
        if (!enabled || (level & traceLevel) == 0) {
            return;
        }
        String fullTag = preTag + " " + tag;
        // For example, thread main with tid 1 and msg hi gives "[main(1)] hi".
        String line = "[" + threadName + "(" + tid + ")] " + msg;
        switch (level) {
            case VERBOSE:
                Log.v(fullTag, line, throwable);
                break;
            case DEBUG:
                Log.d(fullTag, line, throwable);
                break;
            case INFO:
                Log.i(fullTag, line, throwable);
                break;
            case WARN:
                Log.w(fullTag, line, throwable);
                break;
            // ERROR, ASSERT and any other value are logged at error level.
            default:
                Log.e(fullTag, line, throwable);
                break;
        }
    }
}
