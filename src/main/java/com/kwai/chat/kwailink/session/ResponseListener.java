package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.data.PacketData;

/** Hears how one request to the link server ended. */
public interface ResponseListener {
    /** The server answered; the packet holds the answer. */
    void onResponseReceived(PacketData packetData);

    /** The request failed; data is the server's error answer, or null for a failure on this side. */
    void onResponseFailed(int errorCode, PacketData data);
}
