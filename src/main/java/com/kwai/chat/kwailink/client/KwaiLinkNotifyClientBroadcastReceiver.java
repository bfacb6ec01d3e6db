/*
 * Turns the link service's fallback broadcasts into calls on the client's IPC fallback listeners.
 * Every action must carry a fixed prefix. The suffix after the prefix picks one of these: a packet
 * dispatch, a push notice, a time-offset update, a probe request, or a link event. A fresh
 * callback object is filled with the listeners registered at the moment the broadcast arrives and
 * is then invoked. Listeners added later still receive later broadcasts.
 */
package com.kwai.chat.kwailink.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.kwai.chat.kwailink.client.internal.ClientLinkEventCallback;
import com.kwai.chat.kwailink.client.internal.ClientPacketCallback;
import com.kwai.chat.kwailink.client.internal.ClientPushNotifierCallback;
import com.kwai.chat.kwailink.data.PacketData;

import java.util.ArrayList;

/**
 * Receives what the link service broadcasts when no remote callback took it (the client's process
 * was not bound) and hands it to the client's IPC fallback listeners, the same way the remote
 * callbacks do.
 */
public class KwaiLinkNotifyClientBroadcastReceiver extends BroadcastReceiver {
    /**
     * Actions from the service are this prefix followed by the constant named in the cases below;
     * the prefix is stripped before matching.
     */
    private static final String ACTION_PREFIX = "com.kwai.chat.kwailink.";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast with no action, or with an action outside the prefix, is dropped without
        // touching any listener.
        if (action == null || !action.startsWith(ACTION_PREFIX)) {
            return;
        }
        try {
            switch (action.substring(ACTION_PREFIX.length())) {
                case "ACTION_DISPATCH_MSG": {
                    ArrayList<PacketData> packets = intent.getParcelableArrayListExtra("extra_dispatch_msg_ary");
                    ClientPacketCallback callback = new ClientPacketCallback(null);
                    for (PacketReceiveListener listener : KwaiLinkClient.getIPCFallbackPacketReceiveListenerSet()) {
                        callback.addListener(listener);
                    }
                    callback.onReceive(packets);
                    break;
                }
                case "ACTION_PUSH_NOTIFIER": {
                    ClientPushNotifierCallback callback = new ClientPushNotifierCallback(null);
                    for (PushNotifierListener listener : KwaiLinkClient.getIPCFallbackPushNotifierListenerSet()) {
                        callback.addListener(listener);
                    }
                    callback.onPushNotifier(intent.getStringExtra("extra_data"));
                    break;
                }
                case "ACTION_UPDATE_TIME_OFFSET":
                    // The time offset and the probe request skip the fallback listener sets and go
                    // straight to the client's own callback. A missing offset extra arrives as 0.
                    KwaiLinkClient.clientSelfCallback.onUpdateTimeOffset(intent.getLongExtra("extra_data", 0L));
                    break;
                case "ACTION_PROBE_REQUEST":
                    KwaiLinkClient.clientSelfCallback.onProbeRequest(intent.getByteArrayExtra("extra_data"));
                    break;
                default:
                    // Any suffix not matched above is passed on as a possible link event. Suffixes
                    // that are not link events end in that method's default case.
                    onLinkEvent(action.substring(ACTION_PREFIX.length()), intent);
                    break;
            }
        } catch (RemoteException e) {
            // the callbacks run in this process: nothing remote to fail
        }
    }

    /**
     * Builds a link-event callback from the current fallback listener set and calls the method
     * that matches the action suffix.
     */
    private static void onLinkEvent(String action, Intent intent) throws RemoteException {
        ClientLinkEventCallback callback = new ClientLinkEventCallback(null);
        for (LinkEventListener listener : KwaiLinkClient.getIPCFallbackLinkEventListenerSet()) {
            callback.addListener(listener);
        }
        switch (action) {
            case "ACTION_SESSION_MANAGER_STATE_CHANGED":
                // If either state extra is missing, -1 is passed in its place.
                callback.onLinkEventConnectStateChanged(intent.getIntExtra("extra_old_state", -1),
                        intent.getIntExtra("extra_new_state", -1));
                break;
            case "ACTION_INVALID_SERVICE_TOKEN":
                callback.onLinkEventInvalidServiceToken();
                break;
            case "ACTION_RELOGIN":
                // If the extras are missing, the code falls back to 0 and the message to null.
                callback.onLinkEventRelogin(intent.getIntExtra("extra_code", 0), intent.getStringExtra("extra_msg"));
                break;
            case "ACTION_INVALID_PACKET":
                callback.onLinkEventInvalidPacket();
                break;
            case "ACTION_GET_SERVICE_TOKEN":
                callback.onLinkEventGetServiceToken();
                break;
            case "ACTION_IGNORE_ACTION_DUE_TO_LOGOFF":
                callback.onLinkEventIgnoreActionDueToLogoff();
                break;
            case "ACTION_APPID_UPDATE":
                callback.onLinkEventAppIdUpdated(intent.getIntExtra("extra_data", 0));
                break;
            // Unknown suffixes are ignored, so new service actions reach no listener until a case
            // is added here.
            default:
                break;
        }
    }
}
