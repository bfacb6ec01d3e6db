package com.kwai.chat.kwailink.client;

/** Told of the link's events: tokens, connection state, relogin, logoff and app id changes. */
public interface LinkEventListener {
    void onLinkEventGetServiceToken();

    void onLinkEventInvalidPacket();

    void onLinkEventConnectStateChanged(int oldState, int newState);

    void onLinkEventInvalidServiceToken();

    void onLinkEventRelogin(int delaySecond, String reason);

    void onLinkEventLogoff();

    void onLinkEventIgnoreActionDueToLogoff();

    void onLinkEventAppIdUpdated(int appId);
}
