package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.data.PacketData;

import java.util.List;

/** Given the packets that the link service received and did not match to a request. */
public interface PacketReceiveListener {
    void onReceive(List<PacketData> packets);
}
