package com.kwai.sdk.libkpg;

import com.facebook.imageformat.ImageFormat;

/**
 * The KPG image format: a RIFF container of form "KPGB".
 */
public class KpgImageFormat {
    public static final ImageFormat KPG = new ImageFormat("KPG", "kpg");

    /**
     * Recognises "RIFF", a 4-byte size, then "KPGB" at the start of the data.
     */
    public static class KpgFormatChecker implements ImageFormat.FormatChecker {
        private static final int HEADER_SIZE = 12;

        @Override
        public int getHeaderSize() {
            return HEADER_SIZE;
        }

        @Override
        public ImageFormat determineFormat(byte[] headerBytes, int headerSize) {
            if (headerSize >= HEADER_SIZE && matches(headerBytes, 0, "RIFF")
                    && matches(headerBytes, 8, "KPGB")) {
                return KPG;
            }
            return ImageFormat.UNKNOWN;
        }

        private static boolean matches(byte[] bytes, int offset, String tag) {
            for (int i = 0; i < tag.length(); i++) {
                if (bytes[offset + i] != tag.charAt(i)) {
                    return false;
                }
            }
            return true;
        }
    }
}
