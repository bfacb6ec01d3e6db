/*
 * Process-wide static settings (debug flag, application context, version, root directory) are
 * filled in by setters and read directly elsewhere. A replaceable factory decides how
 * SharedPreferences are obtained.
 */
package com.velbeno.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.velbeno.utility.persistent.SharedPreferencesObtainListener;

import java.io.File;

public class GlobalConfig {

    public static boolean DEBUG = false;

    public static Context CONTEXT;

    public static String VERSION; // application version name

    public static int VERSION_CODE;

    public static File sRoot;

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void setApplicationContext(Context applicationContext) {
        CONTEXT = applicationContext;
    }

    public static void setRootDir(File path) {
        sRoot = path;
    }

    public static void setApplicationVersion(String name, int code) {
        VERSION = name;
        VERSION_CODE = code;
    }

    /**
     * By default the factory delegates to Context.getSharedPreferences.
     */
    private static SharedPreferencesObtainListener sSpObtainListener = (context, name, mode) -> context.getSharedPreferences(name, mode);

    public static void setSpObtainListener(SharedPreferencesObtainListener spObtainListener) {
        // A null argument is ignored, so obtainSharedPreferences never calls a null factory.
        if (spObtainListener != null) {
            GlobalConfig.sSpObtainListener = spObtainListener;
        }
    }

    public static SharedPreferences obtainSharedPreferences(Context context, String name, int mode) {
        return sSpObtainListener.obtain(context, name, mode);
    }
}
