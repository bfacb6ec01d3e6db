package com.kwai.chat.kwailink.os.network;

import com.kwai.chat.kwailink.os.Device;

/** Whether the device has a network now, for the link's statistics. */
public final class NetworkDash {
    private NetworkDash() {
    }

    public static boolean isAvailable() {
        return Device.Network.isAvailable();
    }
}
