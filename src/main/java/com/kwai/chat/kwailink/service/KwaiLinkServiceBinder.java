package com.kwai.chat.kwailink.service;

import com.kwai.chat.kwailink.IService;

/**
 * The binder that the link service hands its clients, one per service process: the service's
 * implementation registers itself on creation, and the service's own parts reach it through
 * getInstance() to call back its clients.
 */
public abstract class KwaiLinkServiceBinder extends IService.Stub {
    private static volatile KwaiLinkServiceBinder sInstance;

    protected KwaiLinkServiceBinder() {
        sInstance = this;
    }

    /** The binder of this service process; null before the service made it. */
    public static KwaiLinkServiceBinder getInstance() {
        return sInstance;
    }

    /** Tells the clients that the server gave this app a new app id. */
    public abstract void callbackAppIdUpdated(int appId);

    /** Hands a probe request of the server to the clients. */
    public abstract void callbackProbeRequest(byte[] data);
}
