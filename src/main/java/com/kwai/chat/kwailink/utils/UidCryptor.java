package com.kwai.chat.kwailink.utils;

import com.kwai.chat.kwailink.utils.cryptor.Cryptor;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/** Encrypts a user id for the logs with a key of this process, so a log never shows the id itself. */
public final class UidCryptor {
    private static final byte[] KEY = new byte[16];

    static {
        new SecureRandom().nextBytes(KEY);
    }

    private UidCryptor() {
    }

    public static byte[] encrypt(String uid) {
        return uid == null ? null : Cryptor.encrypt(uid.getBytes(StandardCharsets.UTF_8), KEY);
    }
}
