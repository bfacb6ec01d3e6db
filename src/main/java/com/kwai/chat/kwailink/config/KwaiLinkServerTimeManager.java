package com.kwai.chat.kwailink.config;

import android.os.SystemClock;

import com.galnedor.KlinkAdapter;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;

/**
 * Works out how far the server's clock is from this device's and tells the link's clients: each
 * keep-alive answer carries the server's time, which is taken as the time halfway through the
 * round trip.
 */
public final class KwaiLinkServerTimeManager {
    private static final String TAG = "KwaiLinkServerTimeManager";
    private static final KwaiLinkServerTimeManager INSTANCE = new KwaiLinkServerTimeManager();

    private volatile long mKeepAliveSentElapsed;

    private KwaiLinkServerTimeManager() {
    }

    public static KwaiLinkServerTimeManager getInstance() {
        return INSTANCE;
    }

    public void onKeepAliveRequestSent() {
        mKeepAliveSentElapsed = SystemClock.elapsedRealtime();
    }

    public void onKeepAliveResponseReceived(long serverMsec) {
        if (mKeepAliveSentElapsed <= 0) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long localMsec = System.currentTimeMillis() - (now - mKeepAliveSentElapsed) / 2;
        long offset = serverMsec - localMsec;
        KwaiLinkLog.v(TAG, "server time offset=" + offset);
        if (KlinkAdapter.INSTANCE != null) {
            KlinkAdapter.INSTANCE.callbackUpdateTimeOffset(offset);
        }
    }
}
