package com.kuaishou.android.vader;

/**
 * The upload lanes of the log library; each has its own sequence ids and upload schedule.
 */
public enum Channel {
  REAL_TIME,
  HIGH_FREQ,
  NORMAL
}
