package com.kwai.middleware.skywalker.utils;

import com.kwai.middleware.skywalker.ext.CommonExtKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class MD5Utils {

    private MD5Utils() {
    }

    /** The file's MD5 as lower-case hex, or "" when it cannot be read. */
    private static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return CommonExtKt.toHex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether the file's MD5 equals the expected one (case ignored). */
    public static boolean checkFileMD5(String md5, File file) {
        if (TextUtils.isEmpty(md5) || file == null || !file.isFile()) {
            return false;
        }
        return md5.equalsIgnoreCase(getFileMD5(file));
    }
}
