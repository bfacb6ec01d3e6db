/*
 * Computes MD5 digests of strings, whole files and byte ranges of files. Strings are encoded as
 * UTF-8, falling back to the platform charset. The file variants stream through a 4 KB buffer, so
 * memory use stays fixed whatever the file size. The whole-file variants propagate
 * NoSuchAlgorithmException and IOException, while getMd5ByteDigest and the range variant return
 * null on failure.
 */
package com.kwai.logger.utils;

import com.kwai.obiwanio.LogLevelControlManager;
import com.kwai.obiwanio.MyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    /**
     * Returns the raw 16-byte digest, or null for null input or when MD5 is unavailable.
     */
    public static byte[] getMd5ByteDigest(String input) {
        if (input != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(getBytes(input));
                return md.digest();
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        }

        return null;
    }

    private static byte[] getBytes(String input) {
        try {
            return input.getBytes(Charset.forName("utf-8"));
        } catch (UnsupportedCharsetException ex) {
            return input.getBytes();
        }
    }

    /**
     * Returns 32 lowercase hex characters. BigInteger(1, ...) reads the bytes as unsigned and
     * %032X left-pads with zeros, so a digest whose first byte is 0x00 still yields 32 characters.
     * Null input gives null.
     */
    public static String getMd5Digest(String input) {
        if (input != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(getBytes(input));
                return String.format("%1$032X", new BigInteger(1, md.digest())).toLowerCase();
            } catch (NoSuchAlgorithmException e) {
                return input;
            }
        }

        return null;
    }

    public static byte[] getFileMD5Digest(File input) throws NoSuchAlgorithmException, IOException {
        if (input == null) {
            return null;
        }

        MessageDigest md = MessageDigest.getInstance("MD5");
        FileInputStream fis = new FileInputStream(input);
        try {
            byte[] buffer = new byte[4096]; // Read 4kb at a time

            int n;
            while ((n = fis.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
        } finally {
            CloseUtils.closeQuietly(fis);
        }

        return md.digest();
    }

    public static byte[] getFileMD5Digest(String path) throws NoSuchAlgorithmException, IOException {
        return getFileMD5Digest(new File(path));
    }

    /**
     * Hashes up to size bytes starting at offset. An offset outside [0, length) is reset to 0, and
     * an empty or missing file returns null because length() is 0. For example, a 10,000-byte file
     * with offset 9,000 and size 4,096 hashes only the 1,000 bytes left. Any exception yields null
     * after the file is closed.
     */
    public static byte[] getPartOfFileMD5Digest(String path, long offset, long size) {
        File file = new File(path);
        if (file.length() <= 0) {
            return null;
        }

        long count = 0;
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            if (offset < 0 || offset >= file.length()) {
                offset = 0;
            }

            raf.seek(offset);
            /*2、用MessageDigest类的getInstance(“MD5”)方法创建提取信息摘要的对象.*/
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[4096];
            while (count < size) {
                int n = raf.read(buffer);
                if (n == -1) {
                    break;
                }
                // When this read would go past size, only the remaining size - count bytes are
                // hashed. For example, count 8,192, size 10,000 and n 4,096 hash 1,808 bytes and
                // then stop.
                if (n > 0 && count + n > size) {
                    n = (int) (size - count);

                    /*3、用MessageDigest类的update(byte[] b,int offset,int len)方法从该字节数组中使用 len 个字节，用接收的字节更新摘要，以字节数组的形式返回结果，通过数组复制与指定首字节偏移 ofsset 开始更新摘要.*/
                    md5.update(buffer, 0, n);
                    count += n;
                    break;
                } else {
                    /*3、用MessageDigest类的update(byte[] b,int offset,int len)方法，用本次读到的 n 个字节更新摘要。*/
                    md5.update(buffer, 0, n);
                    count += n;
                }
            }

            /*5、关闭raf*/
            raf.close();
            return md5.digest();
        } catch (Exception e) {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
            if (LogLevelControlManager.enableErrorLog("log_control_utils"))
                MyLog.e(e);
            return null;
        }
    }

}
