/*
 * Binder stub that the link service calls from its own process, so each method runs on a binder
 * thread of this process; each one passes its argument unchanged to the SelfListener given at
 * construction.
 */
package com.kwai.chat.kwailink.client.internal;

import android.os.RemoteException;

import com.kwai.chat.kwailink.ISelfCallback;
import com.kwai.chat.kwailink.client.SelfListener;

/**
 * Hands what the link service reports about itself to the client's listener.
 */
public class ClientSelfCallback extends ISelfCallback.Stub {

    private final SelfListener mListener;

    public ClientSelfCallback(SelfListener listener) {
        mListener = listener;
    }

    @Override
    public void onUpdateTimeOffset(long offset) throws RemoteException {
        // A null listener is accepted; the report is then dropped without error.
        if (mListener != null) {
            mListener.onUpdateTimeOffset(offset);
        }
    }

    @Override
    public void onProbeRequest(byte[] data) throws RemoteException {
        if (mListener != null) {
            mListener.onProbeRequest(data);
        }
    }
}
