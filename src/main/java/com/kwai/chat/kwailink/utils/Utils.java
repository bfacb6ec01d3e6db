/*
 * Static helpers for the link layer: reading bytes from an in-memory stream, comparing byte
 * arrays, a length-prefixed byte-array format for Parcel, closing stream-like objects, choosing a
 * locale and checking strings. readParcelBytes only works on data written by writeParcelBytes,
 * because it first expects that method's int prefix. getLinkLocale uses isValidStr to decide
 * whether the client-supplied locale can be used.
 */
package com.kwai.chat.kwailink.utils;

import android.os.Parcel;
import android.text.TextUtils;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;
import java.util.Locale;

public class Utils {
    /**
     * Allocates an array of exactly length bytes and fills it from the stream's current position,
     * which moves the stream forward.
     */
    public static byte[] readByte(ByteArrayInputStream byteIs, int length) throws IOException {
        byte[] bytes = new byte[length];
        byteIs.read(bytes, 0, length);

        return bytes;
    }

    public static void readBytes(ByteArrayInputStream byteIs, byte[] data, int offset, int length) throws IOException {
        byteIs.read(data, offset, length);
    }

    /**
     * Arrays of different length are rejected before the loop, so indexing data1 by the positions
     * of data2 stays in range.
     */
    public static boolean compareByteArray(byte[] data1, byte[] data2) {
        if (data1.length != data2.length) {
            return false;
        }

        for (int i = 0; i < data2.length; ++i) {
            if (data1[i] != data2[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Writes -1 in place of a length for null, so the reader can tell null from an empty array,
     * which is written with length 0.
     */
    public static void writeParcelBytes(Parcel parcel, byte[] data) {
        if (data == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(data.length);
            parcel.writeByteArray(data);
        }
    }

    public static byte[] readParcelBytes(Parcel parcel) {
        int size = parcel.readInt();
        // Any non-negative size, including 0, gives an array; only the -1 marker from
        // writeParcelBytes gives null.
        if (size > -1) {
            byte[] data = new byte[size];
            parcel.readByteArray(data);
            return data;
        }

        return null;
    }

    /**
     * Returns true only when the object is one of the five handled types and its close finishes
     * without an IOException.
     */
    public static boolean closeDataObject(Object object) {
        if (object == null) {
            return false;
        }

        try {
            if (object instanceof InputStream) {
                ((InputStream)object).close();
            } else if (object instanceof OutputStream) {
                ((OutputStream)object).close();
            } else if (object instanceof Reader) {
                ((Reader)object).close();
            } else if (object instanceof Writer) {
                ((Writer)object).close();
            } else if (object instanceof RandomAccessFile) {
                ((RandomAccessFile)object).close();
            } else {
                return false;
            }
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    public static String getLinkLocale() {
        // A locale set in the client app info takes priority when it is neither empty nor "N/A".
        if (KwaiLinkGlobal.getClientAppInfo() != null && isValidStr(KwaiLinkGlobal.getClientAppInfo().getLocale())) {
           return KwaiLinkGlobal.getClientAppInfo().getLocale();
        }

        // zh_CN must be tested before the broader zh prefix: a default of zh_TW gives "zh", while
        // an unlisted one such as fr_FR falls through to "zh_CN".
        if (Locale.getDefault().toString().startsWith("zh_CN")) {
            return "zh_CN";
        } else if (Locale.getDefault().toString().startsWith("zh")) {
            return "zh";
        } else if (Locale.getDefault().toString().startsWith("en")) {
            return "en";
        } else if (Locale.getDefault().toString().startsWith("ja")) {
            return "ja";
        } else if (Locale.getDefault().toString().startsWith("ru")) {
            return "ru";
        }
        return "zh_CN";
    }

    /**
     * 判断字符串是否空字符串
     *
     * @return true：是空串
     */
    public static boolean isInvalidStr(String str) {
        // "N/A" counts as empty along with null and "".
        return TextUtils.isEmpty(str) || "N/A".equals(str);
    }

    /**
     * 判断字符串是否非空字符串
     *
     * @return true：非空
     */
    public static boolean isValidStr(String str) {
        // Exact negation of isInvalidStr.
        return !TextUtils.isEmpty(str) && !"N/A".equals(str);
    }

    public static int parseIntWithDefault(String number, int defaultValue) {
        try {
            if(TextUtils.isEmpty(number)){
                return defaultValue;
            }
            // Input that is not a number or is out of int range, such as "3000000000", throws
            // NumberFormatException and returns defaultValue.
            return Integer.parseInt(number);
        }catch (Exception e){
            return defaultValue;
        }
    }
}
