package com.kwai.chat.kwailink.utils;

import android.content.Context;
import android.os.SystemClock;

import java.net.InetAddress;

/** The network's type name for the server, and the reachability checks of the monitors and probes. */
public final class NetworkUtils {
    private static final int DEFAULT_PING_TIMEOUT = 3000;

    private NetworkUtils() {
    }

    public static String getSimpleActiveNetworkTypeName(Context context) {
        return com.kwai.middleware.azeroth.utils.NetworkUtils.getSimpleActiveNetworkTypeName(context);
    }

    public static long ping(String host) {
        return ping(host, DEFAULT_PING_TIMEOUT);
    }

    /** The round trip to the host in ms, or -1 when it can't be reached within the timeout. */
    public static long ping(String host, int timeout) {
        if (host == null || host.isEmpty()) {
            return -1;
        }
        try {
            long start = SystemClock.elapsedRealtime();
            InetAddress address = InetAddress.getByName(host);
            if (address.isReachable(timeout)) {
                return SystemClock.elapsedRealtime() - start;
            }
        } catch (Exception e) {
            // unknown host or no network: not reachable
        }
        return -1;
    }
}
