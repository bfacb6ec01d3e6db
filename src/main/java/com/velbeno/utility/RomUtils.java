/*
 * Detects MIUI and reads the ROM version through a system property, which is fetched by reflection
 * on android.os.SystemProperties.
 */
package com.velbeno.utility;

import android.os.Build;

import java.lang.reflect.Method;

public class RomUtils {

    private static final String KEY_MIUI_VERSION = "ro.miui.ui.version.name";

    public static boolean isMiui() {
        // Either test is enough, so a Xiaomi device without the MIUI property still counts.
        return !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION))
                || "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The ROM's version name (MIUI's, on MIUI), or the Android release otherwise. */
    public static String getVersion() {
        String miui = getSystemProperty(KEY_MIUI_VERSION);
        return TextUtils.isEmpty(miui) ? Build.VERSION.RELEASE : miui;
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Throwable e) {
            return null;
        }
    }
}
