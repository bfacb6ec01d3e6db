/*
 * Gives network facts about this device. The network type name is passed through from the
 * skywalker helper. The private IPv4 address is found by walking the device's network interfaces.
 */
package com.kwai.middleware.azeroth.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** "wifi", "4g", ... or "unknown": the network type without the carrier. */
    public static String getSimpleActiveNetworkTypeName(Context context) {
        return com.kwai.middleware.skywalker.utils.NetworkUtils.getActiveNetworkTypeName(context);
    }

    /** The first site-local IPv4 address of this device, or "" when there is none. */
    public static String privateIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device has no interfaces, which is why
            // null is checked here.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv6, public and loopback addresses are skipped. The first match in
                    // enumeration order wins, so the result depends on the order of the
                    // interfaces. For example, a 192.168.x.x address is returned ahead of a
                    // 10.x.x.x one if its interface is listed first.
                    if (address instanceof Inet4Address && address.isSiteLocalAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when nothing matches, and also after any exception, which is swallowed.
        return "";
    }
}
