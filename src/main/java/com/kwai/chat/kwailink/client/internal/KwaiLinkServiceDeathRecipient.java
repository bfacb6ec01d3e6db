/*
 * As an IBinder.DeathRecipient, binderDied is called by the system once the process behind the
 * linked binder has gone; it logs a warning and then passes the news to the listener.
 */
package com.kwai.chat.kwailink.client.internal;

import android.os.IBinder;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.client.KwaiLinkServiceDiedListener;

/** Tells the client's listener when the link service's process has died. */
public class KwaiLinkServiceDeathRecipient implements IBinder.DeathRecipient {
    private static final String TAG = "KwaiLinkServiceDeathRecipient";
    private final KwaiLinkServiceDiedListener mListener;

    public KwaiLinkServiceDeathRecipient(KwaiLinkServiceDiedListener listener) {
        mListener = listener;
    }

    @Override
    public void binderDied() {
        MyLog.w(TAG, "kwailink service died");
        // With no listener only the warning is logged, so nothing else learns of the death.
        if (mListener != null) {
            mListener.onKwaiLinkServiceDied();
        }
    }
}
