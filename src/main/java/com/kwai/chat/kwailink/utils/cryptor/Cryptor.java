package com.kwai.chat.kwailink.utils.cryptor;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Packet payload encryption: AES/CBC with PKCS5 padding, the key as given (16, 24 or 32 bytes) and
 * its first 16 bytes as the IV. Returns null when the key is missing or wrong, or the bytes do not
 * decrypt.
 */
public final class Cryptor {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private Cryptor() {
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        return doFinal(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return doFinal(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] doFinal(int mode, byte[] data, byte[] key) {
        if (data == null || key == null || key.length < 16) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(key, 16)));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
