package com.kwai.chat.sdk.client;

/** Told of the link events that the app must act on: tokens to fetch or renew, and relogin. */
public interface KwaiLinkEventListener {
    void onLinkEventGetServiceToken();

    void onLinkEventInvalidServiceToken();

    void onLinkEventRelogin(int delaySecond, String reason);
}
