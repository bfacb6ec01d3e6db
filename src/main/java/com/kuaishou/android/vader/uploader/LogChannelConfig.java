package com.kuaishou.android.vader.uploader;

/**
 * Timing of a channel: the wait before a scheduled upload, and the first and longest wait after a
 * failed one.
 */
public final class LogChannelConfig {
  private final long uploadIntervalMs;
  private final long initialRetryDelayMs;
  private final long maxRetryDelayMs;

  public LogChannelConfig(long uploadIntervalMs, long initialRetryDelayMs, long maxRetryDelayMs) {
    this.uploadIntervalMs = uploadIntervalMs;
    this.initialRetryDelayMs = initialRetryDelayMs;
    this.maxRetryDelayMs = maxRetryDelayMs;
  }

  public long uploadIntervalMs() {
    return uploadIntervalMs;
  }

  public long initialRetryDelayMs() {
    return initialRetryDelayMs;
  }

  public long maxRetryDelayMs() {
    return maxRetryDelayMs;
  }
}
