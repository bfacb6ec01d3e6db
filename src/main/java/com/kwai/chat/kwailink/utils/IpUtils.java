package com.kwai.chat.kwailink.utils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Collections;

/** The link's addresses as the server sends them, and whether this device can use IPv6. */
public final class IpUtils {
    private IpUtils() {
    }

    /** An IPv4 address as one int in network order (first octet highest): 0x7F000001 gives "127.0.0.1". */
    public static String intToIPv4(int ip) {
        return ((ip >>> 24) & 0xff) + "." + ((ip >>> 16) & 0xff) + "." + ((ip >>> 8) & 0xff) + "." + (ip & 0xff);
    }

    /** 16 bytes of an IPv6 address as text; null when they are no address. */
    public static String bytesToIPv6(byte[] ip) {
        if (ip == null || ip.length != 16) {
            return null;
        }
        try {
            return InetAddress.getByAddress(ip).getHostAddress();
        } catch (UnknownHostException e) {
            return null;
        }
    }

    /** Whether an interface that is up holds a global IPv6 address. */
    public static boolean isIPv6Available() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet6Address && !address.isLinkLocalAddress()
                            && !address.isSiteLocalAddress() && !address.isLoopbackAddress()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces to read: no IPv6
        }
        return false;
    }
}
