/*
 * Loads a native library through ReLinker, tuned by the Android API level and the device
 * manufacturer. The two-argument form uses the app's version code as text for the version.
 */
package com.velbeno.image.utils;

import android.content.Context;
import android.os.Build;

import com.getkeepsafe.relinker.ReLinker;
import com.getkeepsafe.relinker.ReLinkerInstance;

import java.util.Locale;

public class SafelyLibraryLoader {
    public static void loadLibrary(String libraryName, Context context) {
        loadLibrary(libraryName, context, String.valueOf(AppUtils.getVersionCode(context)));
    }

    public static void loadLibrary(String libraryName, Context context, String version) {
        ReLinkerInstance reLinker = ReLinker.log((ReLinker.Logger) null);
        // Below API 23, except on one manufacturer, forces a fresh load and drops the version.
        if (Build.VERSION.SDK_INT < 23 && !Build.MANUFACTURER.toLowerCase(Locale.US).contains("gionee")) {
            reLinker.force();
            version = null;
        }

        // Below API 18, ReLinker is asked to load the library's dependencies first.
        if (Build.VERSION.SDK_INT < 18) {
            reLinker.recursively();
        }

        reLinker.loadLibrary(context, libraryName, version);
    }
}
