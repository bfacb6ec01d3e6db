package com.kwai.kanas.stat;

import com.kwai.kanas.Kanas;

/**
 * Sends how long the app was in the foreground each time it goes to the background.
 */
public final class LifecycleStats {
  private static final LifecycleStats INSTANCE = new LifecycleStats();

  private long foregroundTimeMs = -1;

  private LifecycleStats() { }

  public static LifecycleStats getInstance() {
    return INSTANCE;
  }

  public synchronized void onForeground(long startTimeMs) {
    foregroundTimeMs = startTimeMs;
  }

  public synchronized void onBackground(long stopTimeMs) {
    if (foregroundTimeMs < 0) {
      return;
    }
    long duration = stopTimeMs - foregroundTimeMs;
    foregroundTimeMs = -1;
    Kanas.get().addAppUsageEvent(duration);
  }
}
