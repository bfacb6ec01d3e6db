/*
 * Holds one Handler on the main Looper, created lazily on the first get() through the holder-class
 * idiom.
 */
package com.kwai.yoda.tool;

import android.os.Handler;
import android.os.Looper;

class MainHandlerUtil {
  static Handler get() {
    return SingleHolder.INSTANCE;
  }

  private static class SingleHolder {
    private static final Handler INSTANCE = new Handler(Looper.getMainLooper());
  }
}
