/*
 * Binder callback that relays each link event to every registered LinkEventListener. Registration
 * and delivery lock the same set, so a listener added on another thread waits until the current
 * event has gone to all listeners. A connection-state change is also passed to AliveMonitor after
 * the listeners, outside the lock. An exception thrown by a listener propagates out and stops
 * delivery to the listeners not yet called.
 */
package com.kwai.chat.kwailink.client.internal;

import android.os.RemoteException;

import com.kwai.chat.kwailink.ILinkEventCallback;
import com.kwai.chat.kwailink.alive.AliveMonitor;
import com.kwai.chat.kwailink.client.LinkEventListener;

import java.util.HashSet;
import java.util.Set;

/**
 * 将连接事件分发给已注册的监听者
 *
 */
public class ClientLinkEventCallback extends ILinkEventCallback.Stub {

    /**
     * Guarded by its own monitor; set semantics mean registering the same listener twice still
     * yields one call per event.
     */
    private final Set<LinkEventListener> mSet;

    public ClientLinkEventCallback(LinkEventListener listener) {
        mSet = new HashSet<>();
        addListener(listener);
    }

    /**
     * Null is ignored, so the constructor can be passed null to start with no listeners.
     */
    public void addListener(LinkEventListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mSet) {
            mSet.add(listener);
        }
    }

    @Override
    public void onLinkEventGetServiceToken() throws RemoteException {
        synchronized (mSet) {
            for (LinkEventListener l : mSet) {
                l.onLinkEventGetServiceToken();
            }
        }
    }

    @Override
    public void onLinkEventInvalidPacket() throws RemoteException {
        synchronized (mSet) {
            for (LinkEventListener l : mSet) {
                l.onLinkEventInvalidPacket();
            }
        }
    }

    @Override
    public void onLinkEventConnectStateChanged(int oldState, int newState) throws RemoteException {
        synchronized (mSet) {
            for (LinkEventListener l : mSet) {
                l.onLinkEventConnectStateChanged(oldState, newState);
            }
        }

        // Runs even when no listener is registered, and only after every listener has returned.
        AliveMonitor.onLinkEventConnectStateChanged(oldState, newState);
    }

    @Override
    public void onLinkEventInvalidServiceToken() throws RemoteException {
        synchronized (mSet) {
            for (LinkEventListener l : mSet) {
                l.onLinkEventInvalidServiceToken();
            }
        }
    }

    @Override
    public void onLinkEventRelogin(int code, String result) throws RemoteException {
        synchronized (mSet) {
            for (LinkEventListener l : mSet) {
                l.onLinkEventRelogin(code, result);
            }
        }
    }

    @Override
    public void onLinkEventIgnoreActionDueToLogoff() throws RemoteException {
        synchronized (mSet) {
            for (LinkEventListener l : mSet) {
                l.onLinkEventIgnoreActionDueToLogoff();
            }
        }
    }


    @Override
    public void onLinkEventAppIdUpdated(int newAppId) throws RemoteException {
        synchronized (mSet) {
            for (LinkEventListener l : mSet) {
                l.onLinkEventAppIdUpdated(newAppId);
            }
        }
    }

    @Override
    public void onLinkEventLogoff() throws RemoteException {
        synchronized (mSet) {
            for (LinkEventListener l : mSet) {
                l.onLinkEventLogoff();
            }
        }
    }
}
