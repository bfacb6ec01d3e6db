package com.kwai.chat.kwailink.service;

import android.content.Intent;
import android.os.IBinder;

import com.galnedor.KlinkAdapter;
import com.kwai.chat.components.clogic.service.BackToForegroundAutoStartService;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.ServiceCreatedListener;

/**
 * The link service that KwaiLinkClient binds: it keeps one KlinkAdapter, the binder its clients
 * call, for the life of the service. Stopped while the app is in the background, it is started
 * again when the app returns to the foreground.
 */
public class KwaiLinkService extends BackToForegroundAutoStartService {
    private KlinkAdapter mBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        if (KwaiLinkGlobal.getContext() == null) {
            KwaiLinkGlobal.setContext(getApplicationContext());
        }
        mBinder = new KlinkAdapter();
        ServiceCreatedListener listener = KwaiLinkClient.getServiceCreatedListener();
        if (listener != null) {
            listener.onServiceCreated();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
