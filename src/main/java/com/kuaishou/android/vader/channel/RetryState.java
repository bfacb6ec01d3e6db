/*
 * Tracks a retry delay that doubles after each failure up to maxDelayMs and returns to its initial
 * value on reset.
 */
package com.kuaishou.android.vader.channel;

class RetryState {
  private final long initialDelayMs;
  private final long maxDelayMs;
  private long retryDelayMs;

  RetryState(long initialDelayMs, long maxDelayMs) {
    this.initialDelayMs = initialDelayMs;
    this.maxDelayMs = maxDelayMs;
    this.retryDelayMs = initialDelayMs;
  }

  void reset() {
    this.retryDelayMs = initialDelayMs;
  }

  void increaseDelay() {
    // With an initial delay of 1000 and a maximum of 5000, calls give 2000, 4000, then 5000.
    this.retryDelayMs *= 2;
    this.retryDelayMs = Math.min(retryDelayMs, maxDelayMs);
  }

  long getDelay() {
    return this.retryDelayMs;
  }
}
