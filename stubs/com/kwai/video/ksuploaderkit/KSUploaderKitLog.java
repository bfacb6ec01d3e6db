// Stand-in for the uploader kit (com.kwai.video.ksuploaderkit), a native SDK that is not served on
// Maven Central. Levels: 0 verbose .. 4 error; lines below the level are dropped.
package com.kwai.video.ksuploaderkit;

public class KSUploaderKitLog {
  private static volatile int sLevel = 4;
  private static volatile KSUploaderKitLogger sLogger;

  public static void setLogLevel(int level) {
    sLevel = level;
  }

  public static void setKSUploaderKitLogger(KSUploaderKitLogger logger) {
    sLogger = logger;
  }

  static void d(String tag, String msg) {
    KSUploaderKitLogger logger = sLogger;
    if (logger != null && sLevel <= 1) {
      logger.d(tag, msg);
    }
  }

  static void e(String tag, String msg, Throwable throwable) {
    KSUploaderKitLogger logger = sLogger;
    if (logger != null && sLevel <= 4) {
      logger.e(tag, msg, throwable);
    }
  }
}
