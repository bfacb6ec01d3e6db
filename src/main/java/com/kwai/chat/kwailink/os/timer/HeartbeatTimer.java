package com.kwai.chat.kwailink.os.timer;

import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.session.SessionManager;

/**
 * Beats every heartbeat interval while a service token is held, and the session manager sends a
 * keep-alive on each beat. start restarts the count from now.
 */
public final class HeartbeatTimer {
    private static Clock sClock;

    private HeartbeatTimer() {
    }

    public interface HeartbeatTimerListener {
        void onHeartbeat();
    }

    public static synchronized void start() {
        stop();
        final HeartbeatTimerListener listener = SessionManager.getInstance();
        long interval = ConfigManager.getHeartBeatIntervalInMillis();
        sClock = ClockManager.set(interval, interval, clock -> {
            listener.onHeartbeat();
            return true;
        });
    }

    public static synchronized void stop() {
        ClockManager.cancel(sClock);
        sClock = null;
    }
}
