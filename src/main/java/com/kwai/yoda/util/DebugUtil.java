package com.kwai.yoda.util;

import com.kwai.yoda.Yoda;

/**
 * Faults that should stop a debug build and only be logged in a release one.
 */
public class DebugUtil {

  private static final String TAG = "DebugUtil";

  private DebugUtil() {
  }

  public static void fail(Throwable throwable) {
    if (Yoda.get().isDebugMode()) {
      throw throwable instanceof RuntimeException
          ? (RuntimeException) throwable : new RuntimeException(throwable);
    }
    YodaLogUtil.e(TAG, throwable);
  }

  /** Returns true when the object is null, after failing as {@link #fail} does. */
  public static boolean tryThrowIfNull(Object object) {
    if (object != null) {
      return false;
    }
    fail(new NullPointerException("object is null"));
    return true;
  }
}
