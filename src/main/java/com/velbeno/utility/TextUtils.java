package com.velbeno.utility;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public class TextUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return android.text.TextUtils.equals(a, b);
    }

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    /** The part of the file name after its last dot, or "" when there is none. */
    public static String getExtension(String filename) {
        if (isEmpty(filename)) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        int slash = filename.lastIndexOf('/');
        if (dot < 0 || dot < slash) {
            return "";
        }
        return filename.substring(dot + 1);
    }

    /** The MIME type that the file name's extension stands for, or null when it is unknown. */
    public static String getMimeType(String filename) {
        String extension = getExtension(filename);
        if (isEmpty(extension)) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
    }
}
