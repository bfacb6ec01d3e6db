package com.kwai.chat.kwailink.client;

/** Told when the process of the link service died. */
public interface KwaiLinkServiceDiedListener {
    void onKwaiLinkServiceDied();
}
