/*
 * Tracks whether the app is in the foreground, background or power-save state and runs two
 * periodic checks through ClockManager. setBackground and the power-save clock both lead into
 * setRuntimeState. Under RUNTIME_STATE_LOCK, setRuntimeState decides whether a forced reconnect is
 * due, swaps sCurrentState, notifies the single RuntimeListener and restarts the power-save clock.
 * The fake-connection clock compares the time since updateLastReceivedDataTime with a configured
 * timespan and asks the listener to check the connection. sConfig is replaced through
 * setRuntimeConfig or edited in place through setCheckFakeConnection.
 */
package com.kwai.chat.kwailink.base;

import android.os.SystemClock;

import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.os.timer.Clock;
import com.kwai.chat.kwailink.os.timer.ClockManager;
import com.kwai.chat.kwailink.os.timer.OnClockListener;

public class RuntimeManager {
  /**
   * Guards state transitions and lazy creation of the power-save listener. Java monitors are
   * reentrant, so checkPowerSaveState can call setRuntimeState while already holding this lock.
   */
  private static final Object RUNTIME_STATE_LOCK = new Object();

  private static final Object CHECK_FAKE_CONNECTION_LOCK = new Object();

  private static volatile Clock sCheckPowerSaveClock;

  private static volatile OnClockListener sCheckPowerSaveClockListener;

  private static volatile Clock sCheckFakeConnectionClock;

  private static volatile OnClockListener sCheckFakeConnectionClockListener;

  private static volatile RuntimeListener sRuntimeListener;

  private static volatile RuntimeState sCurrentState;

  private static volatile RuntimeConfig sConfig = new RuntimeConfig(false);

  /**
   * Stays zero until the first updateLastReceivedDataTime call, so until then elapsed time is
   * measured from boot.
   */
  private static volatile long sLastReceivedDataTime;

  static {
    // Runs after the field initialisers above, so sConfig and the locks already exist when
    // setBackground reads them. sCurrentState is still null here, so the first transition logs
    // INIT BACKGROUND and skips the reconnect checks.
    setBackground(true);
  }

  public interface RuntimeListener {

    void onRuntimeStateChanged(
        RuntimeState oldState, RuntimeState newState, boolean sendHeartBeat);

    void onCheckFakeConnection();
  }

  public static void updateLastReceivedDataTime() {
    sLastReceivedDataTime = SystemClock.elapsedRealtime();
  }

  public static void setRuntimeListener(RuntimeListener l) {
    sRuntimeListener = l;
  }

  public static void setRuntimeConfig(RuntimeConfig config) {
    if (config == null) {
      return;
    }
    // A null config is ignored and the previous one kept. The fake-connection clock is rescheduled
    // only when the enable flag flips.
    boolean oldCheckFakeConnection = sConfig.isEnableCheckFakeConnection();
    sConfig = config;
    if (sConfig.isEnableCheckFakeConnection() != oldCheckFakeConnection) {
      setCheckFakeConnection();
    }
  }

  public static boolean isEnablePowerSave() {
    return sConfig.isEnablePowerSave();
  }

  public static boolean isEnableCheckFakeConnection() {
    return sConfig.isEnableCheckFakeConnection();
  }

  /**
   * Edits the current sConfig in place. The timespan is stored only when enabling, and the clock
   * is rescheduled only if the flag changed.
   */
  public static void setCheckFakeConnection(boolean enable, int timespanMillis) {
    boolean oldCheckFakeConnection = sConfig.isEnableCheckFakeConnection();
    sConfig.setEnableCheckFakeConnection(enable);
    if (enable) {
      sConfig.setCheckFakeConnectionTimespanMillis(timespanMillis);
    }
    if (enable != oldCheckFakeConnection) {
      setCheckFakeConnection();
    }
  }

  public static void removeRuntimeListener() {
    sRuntimeListener = null;
  }

  public static final boolean isForeground() {
    return sCurrentState.isForegroundState();
  }

  public static final boolean isBackground() {
    // The power-save state also counts as background.
    return sCurrentState.isBackgroundState() || sCurrentState.isPowerSaveState();
  }

  public static final boolean isPowerSave() {
    // With power save disabled this is false, even if the state is POWER_SAVE.
    if (!sConfig.isEnablePowerSave()) {
      return false;
    }

    // Example: with a powersave timespan of 300000 and background begun 310000 ms ago, this is
    // true before the periodic check has moved the state to POWER_SAVE.
    return sCurrentState.isPowerSaveState()
        || (sCurrentState.isBackgroundState()
            && SystemClock.elapsedRealtime() - sCurrentState.getBeginTime()
                >= sConfig.getPowersaveTimespanMillis());
  }

  /** 前后台监听 */
  public static void setBackground(boolean isBackground) {
    RuntimeState state = new RuntimeState(isBackground ? RuntimeState.STATE_BACKGROUND : RuntimeState.STATE_FOREGROUND);
    setRuntimeState(state);
  }

  /**
   * Cancels the pending clock first so that toggling does not leave an old check scheduled. A new
   * clock is set only when the check is enabled.
   */
  private static void setCheckFakeConnection() {
    ClockManager.cancel(sCheckFakeConnectionClock);
    if (isEnableCheckFakeConnection()) {
      sCheckFakeConnectionClock =
          ClockManager.set(
              sConfig.getCheckFakeConnectionTimespanMillis(), 0, getCheckConnectionClockListener());
    }
  }

  /** 前后台监听 */
  private static void setRuntimeState(RuntimeState state) {
    synchronized (RUNTIME_STATE_LOCK) {
      KwaiLinkLog.w(
          TAG,
          "Runtime State Changed from "
              + (sCurrentState != null ? sCurrentState.getStateString() : "INIT BACKGROUND")
              + " → "
              + state.getStateString());

      boolean isForeground = state.isForegroundState();
      boolean powerSaveState = false;
      boolean dataReceivedTimeout = false;

      // Skipped on the first call from the static block, where no previous state exists.
      if (sCurrentState != null) {
        // Evaluated while sCurrentState still holds the old state, so it reports whether the app
        // was in power save before this change. Computing it after the swap would lose that.
        powerSaveState = isPowerSave();
        long timeout = SystemClock.elapsedRealtime() - sLastReceivedDataTime;
        // Example: old state POWER_SAVE, last data 400000 ms ago and a heartbeat interval of
        // 270000 ms, with a foreground target, make forceReconnect true. A move from background to
        // foreground within the powersave timespan gives false.
        dataReceivedTimeout = timeout >= ConfigManager.getHeartBeatIntervalInMillis();
      }

      // 从省电状态回到前台且超过心跳间隔未收到数据
      boolean forceReconnect = (powerSaveState && dataReceivedTimeout && isForeground);

      RuntimeState oldState = sCurrentState;
      sCurrentState = state;

      if (sRuntimeListener != null) {
        // Called while RUNTIME_STATE_LOCK is held; forceReconnect is passed as the sendHeartBeat
        // argument.
        sRuntimeListener.onRuntimeStateChanged(oldState, sCurrentState, forceReconnect);
      }

      // Every transition cancels the power-save clock. It is restarted only for background with
      // power save enabled, so foreground and POWER_SAVE run no power-save check.
      ClockManager.cancel(sCheckPowerSaveClock);
      if (sCurrentState.isBackgroundState() && isEnablePowerSave()) {
        KwaiLinkLog.w(TAG, "Started CheckPowerSaveClock");
        sCheckPowerSaveClock =
            ClockManager.set(50 * 1000, 30 * 1000, getCheckPowerSaveClockListener());
      }
    }
  }

  private static void checkPowerSaveState() {
    if (isEnablePowerSave()) {
      synchronized (RUNTIME_STATE_LOCK) {
        // Moves background to POWER_SAVE once it has lasted the powersave timespan. The new state
        // ends further checks because the clock is restarted only for background.
        if (sCurrentState.isBackgroundState()
            && SystemClock.elapsedRealtime() - sCurrentState.getBeginTime()
                >= sConfig.getPowersaveTimespanMillis()) {
          RuntimeState state = new RuntimeState(RuntimeState.STATE_POWER_SAVE);
          setRuntimeState(state);
        }
      }
    }
  }

  private static void checkFakeConnection() {
    if (isEnableCheckFakeConnection()) {
      synchronized (CHECK_FAKE_CONNECTION_LOCK) {
        long timeout =
            SystemClock.elapsedRealtime() - sLastReceivedDataTime + 3000; // 预留3000ms余量
        if (timeout >= sConfig.getCheckFakeConnectionTimespanMillis()) {
          if (sRuntimeListener != null) {
            sRuntimeListener.onCheckFakeConnection();
          }
        }
      }
    }
  }

  private static OnClockListener getCheckPowerSaveClockListener() {
    // Created once and reused, so every power-save clock shares this listener.
    if (sCheckPowerSaveClockListener == null) {
      synchronized (RUNTIME_STATE_LOCK) {
        if (sCheckPowerSaveClockListener == null) {
          sCheckPowerSaveClockListener =
              new OnClockListener() {
                @Override
                public boolean onClockArrived(Clock clock) {
                  checkPowerSaveState();
                  return true;
                }
              };
        }
      }
    }
    return sCheckPowerSaveClockListener;
  }

  private static OnClockListener getCheckConnectionClockListener() {
    if (sCheckFakeConnectionClockListener == null) {
      synchronized (CHECK_FAKE_CONNECTION_LOCK) {
        if (sCheckFakeConnectionClockListener == null) {
          sCheckFakeConnectionClockListener =
              new OnClockListener() {
                @Override
                public boolean onClockArrived(Clock clock) {
                  checkFakeConnection();
                  return true;
                }
              };
        }
      }
    }
    return sCheckFakeConnectionClockListener;
  }

  public static class RuntimeState {
    public static final int STATE_FOREGROUND = 0;
    public static final int STATE_BACKGROUND = 1;
    public static final int STATE_POWER_SAVE = 2;

    private int state;
    private long beginTime;

    public RuntimeState(int state) {
      setState(state);
    }

    public int getState() {
      return state;
    }

    /**
     * Any state change restarts beginTime, which isPowerSave and checkPowerSaveState measure from.
     */
    public void setState(int state) {
      this.state = state;
      this.beginTime = SystemClock.elapsedRealtime();
    }

    public long getBeginTime() {
      return beginTime;
    }

    public boolean isForegroundState() {
      return state == STATE_FOREGROUND;
    }

    public boolean isBackgroundState() {
      return state == STATE_BACKGROUND;
    }

    public boolean isPowerSaveState() {
      return state == STATE_POWER_SAVE;
    }

    public String getStateString() {
      // Any value other than 0 or 2 is reported as BACKGROUND.
      if (isForegroundState()) {
        return "FOREGROUND";
      } else if (isPowerSaveState()) {
        return "POWERSAVE";
      } else {
        return "BACKGROUND";
      }
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      RuntimeState state1 = (RuntimeState) o;

      // Only state is compared, so two instances with different beginTime are equal.
      return state == state1.state;
    }

    @Override
    public int hashCode() {
      int result = 17;
      result = 31 * result + (state ^ (state >>> 32));
      return result;
    }

    @Override
    public String toString() {
      return "RuntimeState{" + "state=" + getStateString() + ", beginTime=" + beginTime + '}';
    }
  }

  private static final String TAG = "RuntimeManager";
}
