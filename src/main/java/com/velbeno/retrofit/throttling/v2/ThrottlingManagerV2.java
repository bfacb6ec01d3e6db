/*
 * Keeps a deadline and a message for each URL path; until the deadline, requests to that path are
 * refused. recordThrottleState writes the entries and checkThrottlingResult reads them for the
 * interceptor. Deadlines are based on SystemClock.elapsedRealtime, so changes to the wall clock do
 * not move them.
 */
package com.velbeno.retrofit.throttling.v2;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

class ThrottlingManagerV2 {
  public static ThrottlingManagerV2 get() {
    // The Holder class is initialized on first access, which creates the single instance lazily
    // and thread-safely.
    return ThrottlingManagerV2.Holder.instance;
  }

  private ThrottlingManagerV2() {}

  private ConcurrentHashMap<String, ThrottlingManagerV2.ThrottlingConfigV2> configMap = new ConcurrentHashMap<>();

  static class ThrottlingConfigV2 {
    final String errorMessage;

    final long timeoutTimestamp;

    ThrottlingConfigV2(long timeoutTimestamp, String errorMessage) {
      this.timeoutTimestamp = timeoutTimestamp;
      this.errorMessage = errorMessage;
    }
  }

  static class ThrottlingResult {
    final String message;

    final boolean throttled;

    ThrottlingResult(boolean throttled, String message) {
      this.throttled = throttled;
      this.message = message;
    }
  }

  static class Holder {
    final static ThrottlingManagerV2 instance = new ThrottlingManagerV2();
  }

  void recordThrottleState(String path, long liftMills, String errorMessage) {
    // Example: liftMills 30000 at elapsedRealtime 1000000 blocks the path until 1030000. A later
    // record for the same path replaces this deadline, even if the new one is shorter.
    ThrottlingConfigV2 config = new ThrottlingConfigV2(SystemClock.elapsedRealtime() + liftMills, errorMessage);
    configMap.put(path, config);
  }

  ThrottlingResult checkThrottlingResult(String path) {
    final ThrottlingConfigV2 resultConfig = configMap.get(path);
    // The comparison is strict, so at exactly the deadline the path is open again. Expired entries
    // are ignored here, not removed.
    if (resultConfig != null && resultConfig.timeoutTimestamp > SystemClock.elapsedRealtime()) {
      return new ThrottlingResult(true, resultConfig.errorMessage);
    } else {
      return new ThrottlingResult(false, "");
    }
  }
}
