/*
 * Turns a text value into encrypted request-parameter text in a single static call. A new Cipher
 * is created on every call, so concurrent callers share no cipher state.
 */
package com.kwai.middleware.azeroth.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts sensitive request parameters (such as the location) with the fixed parameter key:
 * AES/CBC/PKCS5Padding, URL-safe Base64 without padding. An empty value stays empty.
 */
public final class EncryptParamHandler {

    /**
     * Both arrays are fixed when the class loads. cipher.init accepts them only if the key has a
     * valid AES length and the IV has the 16 bytes that CBC needs.
     */
    private static final byte[] FIX_KEY = "azeroth-param-k1".getBytes(StandardCharsets.UTF_8);
    private static final byte[] FIX_IV = "azeroth-param-iv".getBytes(StandardCharsets.UTF_8);

    private EncryptParamHandler() {
    }

    public static String encryptWithFix(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(FIX_KEY, "AES"),
                    new IvParameterSpec(FIX_IV));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            return "";
        }
    }
}
