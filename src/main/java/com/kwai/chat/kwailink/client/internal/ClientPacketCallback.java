/*
 * Binder callback for pushed packets. It passes each listener the pushed list after fragments have
 * been stripped from it and routed into reassembly. Null or empty lists are dropped.
 */
package com.kwai.chat.kwailink.client.internal;

import android.os.RemoteException;

import com.kwai.chat.kwailink.IPacketReceiveCallback;
import com.kwai.chat.kwailink.client.FragmentPacketAssembly;
import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.data.PacketData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 将 push 的数据分发给已注册的监听者
 *
 */
public class ClientPacketCallback extends IPacketReceiveCallback.Stub {

    private final Set<PacketReceiveListener> mSet;

    public ClientPacketCallback(PacketReceiveListener listener) {
        mSet = new HashSet<>();
        addListener(listener);
    }

    public void addListener(PacketReceiveListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mSet) {
            mSet.add(listener);
        }
    }

    @Override
    public void onReceive(List<PacketData> datas) throws RemoteException {
        if (datas != null && !datas.isEmpty()) {
            synchronized (mSet) {
                for (PacketReceiveListener l : mSet) {
                    // The filter removes fragments from the same list object that the next
                    // listener will see. Any packet completed here reaches this listener in its
                    // own onReceive call, before the remaining list.
                    datas = FragmentPacketAssembly.filterAssemblyData(datas, l);
                    // The list may now be empty if it held only fragments, and is still delivered.
                    l.onReceive(datas);
                }
            }
        }
    }
}
