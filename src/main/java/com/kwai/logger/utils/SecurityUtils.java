/*
 * Encrypts and decrypts strings through MXSec's atlas calls, keyed by SDK_NAME and SDK_ID. Base64
 * is the text form of the ciphertext, so decrypt expects exactly the kind of string encrypt
 * returns.
 */
package com.kwai.logger.utils;

import android.util.Base64;

import com.middleware.security.MXSec;

public class SecurityUtils {

    public static final String SDK_NAME = "Obiwan";
    public static final String SDK_ID = "YOUR_SDK_ID";

    public static String encrypt(String text) {
        return byteArrayToString(MXSec.get().getWrapper().atlasEncrypt(SDK_NAME, SDK_ID, 0,
                text.getBytes()));
    }

    public static String decrypt(String data) {
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return new String(MXSec.get().getWrapper().atlasDecrypt(SDK_NAME, SDK_ID, 0, bytes));
    }


    private static String byteArrayToString(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

}
