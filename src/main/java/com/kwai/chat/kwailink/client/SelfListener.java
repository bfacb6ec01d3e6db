package com.kwai.chat.kwailink.client;

/** Told what the link service reports about itself: the server clock offset and probe requests. */
public interface SelfListener {
    void onUpdateTimeOffset(long offset);

    void onProbeRequest(byte[] data);
}
