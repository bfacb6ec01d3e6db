/*
 * Binder callback for notifier messages. It parses the raw string once, then routes the result to
 * every registered listener. Upload-log actions go to onUploadLog with the extra data. Every other
 * action goes to onOtherPushNotifierData with the action and the extra data. Null or empty input
 * is dropped before parsing.
 */
package com.kwai.chat.kwailink.client.internal;

import android.os.RemoteException;
import android.text.TextUtils;

import com.kwai.chat.kwailink.IPushNotifierCallback;
import com.kwai.chat.kwailink.client.PushNotifierListener;
import com.kwai.chat.kwailink.data.PushNotifierData;

import java.util.HashSet;
import java.util.Set;

/**
 * 将 pushNotifier 的数据分发给已注册的监听者
 *
 */
public class ClientPushNotifierCallback extends IPushNotifierCallback.Stub {

    /**
     * Locked during both registration and delivery, so a listener added mid-delivery waits.
     */
    private final Set<PushNotifierListener> mSet;

    public ClientPushNotifierCallback(PushNotifierListener listener) {
        mSet = new HashSet<>();
        addListener(listener);
    }

    public void addListener(PushNotifierListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mSet) {
            mSet.add(listener);
        }
    }

    @Override
    public void onPushNotifier(String rawData) throws RemoteException {
        if (TextUtils.isEmpty(rawData)) {
            return;
        }

        // Parsed before taking the lock, so all listeners share one PushNotifierData instance.
        PushNotifierData data = new PushNotifierData(rawData);
        synchronized (mSet) {
            for (PushNotifierListener l : mSet) {
                if (data.isUploadLogAction()) {
                    l.onUploadLog(data.getExtraData());
                } else {
                    l.onOtherPushNotifierData(data.getAction(), data.getExtraData());
                }
            }
        }
    }
}
