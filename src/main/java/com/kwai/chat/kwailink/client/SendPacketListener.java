package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.data.PacketData;

/** Told how a sent packet ended: its response, or the error. */
public interface SendPacketListener {
    void onResponse(PacketData packetData);

    void onFailed(int errorCode, String errorMsg);
}
