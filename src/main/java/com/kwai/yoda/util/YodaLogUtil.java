/*
 * Every level writes the tag and message to YodaLogcat first and then, only while the debug tools
 * are enabled, adds the same line as "tag: msg" to the debug overlay at the matching Android
 * priority. Overloads without a tag use "YodaLog", and the Throwable overloads log the full stack
 * trace text as the message.
 */
package com.kwai.yoda.util;

import android.util.Log;

import com.kwai.yoda.Yoda;
import com.kwai.yoda.kernel.debug.YodaLogcat;
import com.kwai.yoda.tool.DebugTools;

/**
 * The web container's log. Lines go to the Yoda logcat and, while the debug tools are on, to the
 * debug panel's logcat overlay.
 */
public class YodaLogUtil {

  private static final String DEFAULT_TAG = "YodaLog";

  private YodaLogUtil() {
  }

  public static void d(String msg) {
    d(DEFAULT_TAG, msg);
  }

  public static void d(String tag, String msg) {
    YodaLogcat.INSTANCE.d(tag, msg);
    append(Log.DEBUG, tag, msg);
  }

  public static void i(String msg) {
    i(DEFAULT_TAG, msg);
  }

  public static void i(String tag, String msg) {
    YodaLogcat.INSTANCE.i(tag, msg);
    append(Log.INFO, tag, msg);
  }

  public static void w(String msg) {
    w(DEFAULT_TAG, msg);
  }

  public static void w(String tag, String msg) {
    YodaLogcat.INSTANCE.w(tag, msg);
    append(Log.WARN, tag, msg);
  }

  /**
   * The stack trace is turned into text by Log.getStackTraceString and logged at warn level like
   * any other message.
   */
  public static void w(String tag, Throwable throwable) {
    w(tag, Log.getStackTraceString(throwable));
  }

  public static void e(String msg) {
    e(DEFAULT_TAG, msg);
  }

  public static void e(String tag, String msg) {
    YodaLogcat.INSTANCE.e(tag, msg);
    append(Log.ERROR, tag, msg);
  }

  public static void e(Throwable throwable) {
    e(DEFAULT_TAG, throwable);
  }

  public static void e(String tag, Throwable throwable) {
    e(tag, Log.getStackTraceString(throwable));
  }

  /**
   * The enable flag is read on each call, so turning the tools on or off takes effect from the
   * next line logged.
   */
  private static void append(int priority, String tag, String msg) {
    if (Yoda.get().isDebugToolEnable()) {
      DebugTools.appendText(priority, tag + ": " + msg);
    }
  }
}
