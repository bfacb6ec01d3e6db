/*
 * Callbacks carrying JSON stats, debug text, an error code, type and file, live JSON stats and raw
 * session bytes.
 */
package com.kwai.litecamerasdk.stats;

public interface InternalStatsListener {
  void onReportJsonStats(String json);
  void onDebugInfo(String message);
  void onReportError(int code, int type, String file);
  void onReportLiveJsonStats(String json);
  void onSessionStats(byte[] bytes);
}
