/*
 * Holds one log line and its android.util.Log priority, and maps that priority to a display
 * colour.
 */
package com.kwai.yoda.tool;

import android.graphics.Color;
import android.util.Log;

/**
 * One line of the logcat overlay, coloured by its priority.
 */
public class LogInfoItem {

  private final String mInfo;
  private final int mPriority;

  public LogInfoItem(String info, int priority) {
    mInfo = info;
    mPriority = priority;
  }

  public String getInfo() {
    return mInfo;
  }

  public int getPriority() {
    return mPriority;
  }

  /**
   * ERROR and ASSERT share red, WARN is amber and INFO green. VERBOSE, DEBUG and any other value
   * fall through to white.
   */
  public int getTextColor() {
    switch (mPriority) {
      case Log.ERROR:
      case Log.ASSERT:
        return Color.rgb(0xFF, 0x6B, 0x6B);
      case Log.WARN:
        return Color.rgb(0xFF, 0xC1, 0x4D);
      case Log.INFO:
        return Color.rgb(0x8C, 0xE0, 0x8C);
      default:
        return Color.WHITE;
    }
  }
}
