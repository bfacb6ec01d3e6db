/*
 * Times each connected stretch of the link and splits it into foreground and background time,
 * logging the split when the link drops. All state is static and guarded by the class lock.
 * Connect-state events are ignored until start() runs. setBackground() first books the time spent
 * in the old mode, then switches mode, so each interval is charged to the mode it was actually
 * spent in.
 */
package com.kwai.chat.kwailink.alive;

import android.os.SystemClock;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.client.KwaiLinkClient;

/**
 * Watches how long the link stays connected, in the foreground and in the background, for the
 * logged-in user; each time a connection ends its length is written to the log.
 */
public final class AliveMonitor {
    private static final String TAG = "AliveMonitor";
    private static boolean sStarted;
    private static boolean sBackground;
    private static String sUid;
    /**
     * A value of -1 means no connected stretch is being timed; both accumulate() and the
     * disconnect branch check for this.
     */
    private static long sConnectedSince = -1;
    private static long sForegroundMillis;
    private static long sBackgroundMillis;
    private static long sLastChange;

    private AliveMonitor() {
    }

    public static synchronized void start() {
        sStarted = true;
        sLastChange = SystemClock.elapsedRealtime();
    }

    public static synchronized void onLogin(String uid) {
        sUid = uid;
    }

    public static synchronized void setBackground(boolean background) {
        accumulate();
        sBackground = background;
    }

    public static synchronized void onLinkEventConnectStateChanged(int oldState, int newState) {
        if (!sStarted) {
            return;
        }
        boolean wasConnected = KwaiLinkClient.isKwaiLinkConnected(oldState);
        boolean connected = KwaiLinkClient.isKwaiLinkConnected(newState);
        long now = SystemClock.elapsedRealtime();
        // A change from disconnected to connected opens a new stretch, zeroes both buckets and
        // restarts the interval clock.
        if (!wasConnected && connected) {
            sConnectedSince = now;
            sForegroundMillis = 0;
            sBackgroundMillis = 0;
            sLastChange = now;
        } else if (wasConnected && !connected && sConnectedSince >= 0) {
            accumulate();
            MyLog.i(TAG, "link alive uid=" + sUid + " total=" + (now - sConnectedSince) + "ms foreground="
                    + sForegroundMillis + "ms background=" + sBackgroundMillis + "ms");
            sConnectedSince = -1;
        }
    }

    /**
     * Adds the time since the last change to the bucket of the current mode, but only while a
     * stretch is open. Example: connect at 1000, setBackground(true) at 4000 adds 3000 to
     * foreground, and a drop at 10000 adds 6000 to background and logs total=9000.
     */
    private static void accumulate() {
        long now = SystemClock.elapsedRealtime();
        if (sConnectedSince >= 0) {
            if (sBackground) {
                sBackgroundMillis += now - sLastChange;
            } else {
                sForegroundMillis += now - sLastChange;
            }
        }
        sLastChange = now;
    }
}
