package com.kwai.chat.kwailink.session.utils;

/** Checks on received link bytes. */
public final class BufferUtils {
    private BufferUtils() {
    }

    /** Whether the bytes start with the link's packet tag. */
    public static boolean isKwaiLinkPacketTag(byte[] buffer) {
        byte[] tag = StreamUtils.PACKET_TAG;
        if (buffer == null || buffer.length < tag.length) {
            return false;
        }
        for (int i = 0; i < tag.length; i++) {
            if (buffer[i] != tag[i]) {
                return false;
            }
        }
        return true;
    }
}
