/*
 * Binder callback for a single send request, relaying its outcome to one SendPacketListener.
 * Fragmented responses go through FragmentPacketAssembly, so the listener's onResponse fires once,
 * when the series is complete, with the joined packet.
 */
package com.kwai.chat.kwailink.client.internal;

import android.os.RemoteException;

import com.kwai.chat.kwailink.ISendPacketCallback;
import com.kwai.chat.kwailink.client.FragmentPacketAssembly;
import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.data.PacketData;

public class ClientSendPacketCallback extends ISendPacketCallback.Stub {

    private SendPacketListener mListener;

    public ClientSendPacketCallback(SendPacketListener listener) {
        mListener = listener;
    }

    @Override
    public void onResponse(PacketData data) throws RemoteException {
        // With no listener, responses are dropped, including fragments, which are then never
        // stored for assembly.
        if (mListener != null) {
            if (FragmentPacketAssembly.needAssembly(data)) {
                FragmentPacketAssembly.assemblyData(data, mListener);
            } else {
                mListener.onResponse(data);
            }
        }
    }

    @Override
    public void onFailed(int errCode, String desc) throws RemoteException {
        if (mListener != null) {
            mListener.onFailed(errCode, desc);
        }
    }
}
