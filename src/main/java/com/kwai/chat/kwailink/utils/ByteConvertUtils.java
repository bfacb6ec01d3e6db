package com.kwai.chat.kwailink.utils;

/** Big-endian (network order) numbers in the link's packet headers, and bytes as hex for logs. */
public final class ByteConvertUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private ByteConvertUtils() {
    }

    public static int bytesToInt(byte[] bytes) {
        return bytesToInt(bytes, 0);
    }

    /** The four bytes at offset as a big-endian int. */
    public static int bytesToInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xff) << 24) | ((bytes[offset + 1] & 0xff) << 16)
                | ((bytes[offset + 2] & 0xff) << 8) | (bytes[offset + 3] & 0xff);
    }

    public static short bytesToShort(byte[] bytes) {
        return (short) (((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff));
    }

    public static byte[] intToBytes(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static byte[] shortToBytes(short value) {
        return new byte[] {(byte) (value >>> 8), (byte) value};
    }

    /** The first length bytes as lower-case hex. */
    public static String bytesToHexStr(byte[] bytes, int length) {
        int n = Math.min(length, bytes.length);
        StringBuilder sb = new StringBuilder(n * 2);
        for (int i = 0; i < n; i++) {
            sb.append(HEX[(bytes[i] >> 4) & 0xf]).append(HEX[bytes[i] & 0xf]);
        }
        return sb.toString();
    }
}
