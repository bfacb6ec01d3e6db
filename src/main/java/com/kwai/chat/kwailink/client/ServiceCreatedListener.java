package com.kwai.chat.kwailink.client;

/** Told when the link service has been created. */
public interface ServiceCreatedListener {
    void onServiceCreated();
}
