/*
 * Stand-in for the security SDK (com.middleware.security.MXSec), a closed native library that is
 * not served on Maven Central. Only the calls that the code makes are here: signing with
 * HMAC-SHA256 over the data, and AES encryption, both keyed by the app key and SDK id.
 */
package com.middleware.security;

import java.nio.charset.StandardCharsets;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MXSec {

    private static final MXSec INSTANCE = new MXSec();

    private final Wrapper mWrapper = new Wrapper();

    private MXSec() {
    }

    public static MXSec get() {
        return INSTANCE;
    }

    public Wrapper getWrapper() {
        return mWrapper;
    }

    public static final class Wrapper {

        /** Hex HMAC-SHA256 of the data under "appKey:sdkId"; "" when signing fails. */
        public String atlasSign(String appKey, String sdkId, int mode, String data) {
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec((appKey + ":" + sdkId).getBytes(StandardCharsets.UTF_8),
                        "HmacSHA256"));
                byte[] sign = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
                StringBuilder builder = new StringBuilder();
                for (byte b : sign) {
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            } catch (Exception e) {
                return "";
            }
        }

        /** AES of the data under a key made from "appKey:sdkId"; null when it fails. */
        public byte[] atlasEncrypt(String appKey, String sdkId, int mode, byte[] data) {
            return crypt(Cipher.ENCRYPT_MODE, appKey, sdkId, data);
        }

        /** The reverse of {@link #atlasEncrypt}; null when it fails. */
        public byte[] atlasDecrypt(String appKey, String sdkId, int mode, byte[] data) {
            return crypt(Cipher.DECRYPT_MODE, appKey, sdkId, data);
        }

        private byte[] crypt(int cipherMode, String appKey, String sdkId, byte[] data) {
            try {
                byte[] key = MessageDigest.getInstance("SHA-256")
                        .digest((appKey + ":" + sdkId).getBytes(StandardCharsets.UTF_8));
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(cipherMode, new SecretKeySpec(key, 0, 16, "AES"));
                return cipher.doFinal(data);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
