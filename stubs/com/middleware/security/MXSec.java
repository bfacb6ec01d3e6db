/*
 * Stand-in for the security SDK (com.middleware.security.MXSec), a closed native library that is
 * not served on Maven Central. Only the signing call that the code makes is here: it signs with
 * HMAC-SHA256 over the data, keyed by the app key and SDK id.
 */
package com.middleware.security;

import java.nio.charset.StandardCharsets;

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
    }
}
