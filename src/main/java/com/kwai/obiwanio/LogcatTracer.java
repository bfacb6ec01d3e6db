/*
 * Writes log records to Android logcat: trace drops a record when the tracer is disabled or its
 * level fails the Utils.has check against the mask, then doTrace puts thread name, thread id,
 * message and any stack trace into a reused per-thread builder and sends it to the Log method for
 * that level.
 */
package com.kwai.obiwanio;

import android.text.TextUtils;
import android.util.Log;

public final class LogcatTracer {
  private final int mTraceLevel;
  private final boolean mEnabled;
  private String TAG = "LogcatTracer";

  public LogcatTracer(int traceLevel, boolean enabled, String preTag) {
    this.mTraceLevel = traceLevel;
    this.mEnabled = enabled;
    if (preTag != null) {
      TAG = preTag;
    }
  }

  /**
   * A null thread is written as name null and id -1, and any exception raised while formatting or
   * logging is printed instead of reaching the caller.
   */
  public void trace(int level, Thread thread, long time, String tag, String msg, String stackTraceString) {
    if (!mEnabled) {
      return;
    }
    if (!Utils.has(mTraceLevel, level)) {
      return;
    }

    try {
      doTrace(
              level, thread != null ? thread.getName() : null, thread != null ? thread.getId() : -1, time,
              tag, msg, stackTraceString);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  private void doTrace(
      int level,
      String threadName,
      long threadId,
      long time,
      String tag,
      String msg,
      String stackTraceString) {
    final StringBuilder local = StringBuilderHolder.getLocal();
    local.append(threadName).append('-').append(threadId);
    local.append(' ').append(msg);
    // Example: thread main with id 1, msg hi and no stack trace gives main-1 hi; a non-empty stack
    // trace follows on its own line.
    if (!TextUtils.isEmpty(stackTraceString)) {
      local.append("\n").append(stackTraceString);
    }
    switch (level) {
        case TraceLevel.VERBOSE:
            Log.v(tag, local.toString());
            break;
        case TraceLevel.DEBUG:
            Log.d(tag, local.toString());
            break;
        case TraceLevel.INFO:
            Log.i(tag, local.toString());
            break;
        case TraceLevel.WARN:
            Log.w(tag, local.toString());
            break;
        // ASSERT shares the error call, and a level not listed here, such as a combined mask,
        // writes nothing.
        case TraceLevel.ASSERT:
        case TraceLevel.ERROR:
            Log.e(tag, local.toString());
            break;
    }
  }

}
