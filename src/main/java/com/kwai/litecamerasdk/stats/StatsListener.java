/*
 * Listener receiving session segment stats, JSON stats strings and debug messages.
 */
package com.kwai.litecamerasdk.stats;

import com.kwai.litecamerasdk.models.LiteSessionStats;

public interface StatsListener {
  void onSessionSegmentStats(LiteSessionStats sessionStats);
  void onReportJsonStats(String json);
  void onDebugInfo(String message);
}
