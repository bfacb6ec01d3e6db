package com.kwai.chat.sdk.utils;

/** IPv4 addresses as dotted text and as one int in network order (first octet highest). */
public final class IPv4Utils {
    private IPv4Utils() {
    }

    /** 0x0A000001 gives "10.0.0.1". */
    public static String hexToIp(int ip) {
        return ((ip >>> 24) & 0xff) + "." + ((ip >>> 16) & 0xff) + "." + ((ip >>> 8) & 0xff) + "." + (ip & 0xff);
    }

    /** "10.0.0.1" gives 0x0A000001; text that is no IPv4 address throws IllegalArgumentException. */
    public static long ipToHex(String ip) {
        String[] parts = ip == null ? new String[0] : ip.trim().split("\\.");
        if (parts.length != 4) {
            throw new IllegalArgumentException("not an IPv4 address: " + ip);
        }
        long value = 0;
        for (String part : parts) {
            int octet = Integer.parseInt(part);
            if (octet < 0 || octet > 255) {
                throw new IllegalArgumentException("not an IPv4 address: " + ip);
            }
            value = (value << 8) | octet;
        }
        return value;
    }
}
