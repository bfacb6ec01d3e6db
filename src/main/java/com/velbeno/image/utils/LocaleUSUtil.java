/*
 * Changes case with `Locale.US` so that results do not depend on the device locale. Null or empty
 * input is returned unchanged.
 */
package com.velbeno.image.utils;

import java.util.Locale;

public class LocaleUSUtil {
    public static String toLowerCase(String s) {
        return android.text.TextUtils.isEmpty(s) ? s : s.toLowerCase(Locale.US);
    }

    public static String toUpperCase(String s) {
        return android.text.TextUtils.isEmpty(s) ? s : s.toUpperCase(Locale.US);
    }
}
