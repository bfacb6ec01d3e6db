/*
 * Keeps the foreground time of a session and drives the heartbeat timer. onForeground starts a
 * five-minute interval on the io scheduler. onBackground adds the finished span to the session
 * total and stops the interval. Each tick sends the next sequence number with the total plus the
 * running span. Start and stop times must come from SystemClock.elapsedRealtime, because beat
 * measures the running span against that clock.
 */
package com.kwai.kanas.stat;

import android.os.SystemClock;

import com.kwai.kanas.Kanas;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends a heartbeat every five minutes while the app is in the foreground, numbered within the
 * session and carrying the session's foreground time so far.
 */
public final class SessionTracker {
  private static final long HEARTBEAT_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5);
  private static final SessionTracker INSTANCE = new SessionTracker();

  private int seq;
  private long sessionUseMs;
  private long foregroundTimeMs = -1;
  private Disposable heartbeat;

  private SessionTracker() { }

  public static SessionTracker getInstance() {
    return INSTANCE;
  }

  /**
   * A new session resets both the sequence and the stored use to zero. Otherwise they carry on
   * from the last foreground span.
   */
  public synchronized void onForeground(long startTimeMs, boolean newSession) {
    if (newSession) {
      seq = 0;
      sessionUseMs = 0;
    }
    foregroundTimeMs = startTimeMs;
    // Without this, a second onForeground with no onBackground in between would leave the old
    // interval ticking beside the new one.
    stopHeartbeat();
    heartbeat = Observable.interval(HEARTBEAT_INTERVAL_MS, HEARTBEAT_INTERVAL_MS,
        TimeUnit.MILLISECONDS, Schedulers.io())
        .subscribe(tick -> beat(), Throwable::printStackTrace);
  }

  public synchronized void onBackground(long stopTimeMs) {
    // This check stops a repeated onBackground from adding the same span twice.
    if (foregroundTimeMs >= 0) {
      sessionUseMs += stopTimeMs - foregroundTimeMs;
      foregroundTimeMs = -1;
    }
    stopHeartbeat();
  }

  private void beat() {
    int beatSeq;
    long appUse;
    synchronized (this) {
      // beat reads and bumps the state under the lock, then sends outside it. For example, 3
      // minutes stored plus 2 minutes since the last foreground gives 5 minutes of app use.
      beatSeq = ++seq;
      appUse = sessionUseMs
          + (foregroundTimeMs >= 0 ? SystemClock.elapsedRealtime() - foregroundTimeMs : 0);
    }
    Kanas.get().addHeartBeatEvent(beatSeq, HEARTBEAT_INTERVAL_MS, appUse);
  }

  private void stopHeartbeat() {
    if (heartbeat != null && !heartbeat.isDisposed()) {
      heartbeat.dispose();
    }
    heartbeat = null;
  }
}
