/*
 * Loads native libraries through ReLinker, choosing its options from the device's API level and
 * manufacturer, then notifies registered listeners. The list and single-name overloads fill in the
 * context and version from GlobalConfig and hand off to the three-argument form, where every load
 * happens. Listeners sit in a static list that is created on the first add, and they run in
 * registration order after each load.
 */
package com.velbeno.utility;

import android.content.Context;
import android.os.Build;

import com.getkeepsafe.relinker.ReLinker;
import com.getkeepsafe.relinker.ReLinkerInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SafelyLibraryLoader {

    private static final String TAG = "SafelyLibraryLoader";
    /**
     * Stays null until the first addLoadCallback, so every reader checks for null first.
     */
    private static ArrayList<LoadCallback> sLoadCallbacks = null;

    public static void loadLibraries(List<String> libNameList) {
        for (String libName : libNameList) {
            loadLibrary(libName);
        }
    }

    public static void loadLibrary(String libName) {
        loadLibrary(libName, GlobalConfig.CONTEXT, String.valueOf(GlobalConfig.VERSION_CODE));
    }

    public static void loadLibrary(String libName, Context context, String version) {
        ReLinkerInstance linkerInstance = ReLinker.log(null);
        // Below API 23, except on devices whose lowercased manufacturer contains "gionee",
        // ReLinker's force mode is set and the version is dropped, so no version string goes with
        // the load.
        if (Build.VERSION.SDK_INT < 23 && !Build.MANUFACTURER.toLowerCase(Locale.US).contains("gionee")) {
            linkerInstance.force();
            version = null;
        }
        // Only below API 18 does ReLinker also load the library's dependencies itself.
        if (Build.VERSION.SDK_INT < 18) {
            // Load the library, and recursively load its dependencies.
            linkerInstance.recursively();
        }
        linkerInstance.loadLibrary(context, libName, version);
        // Callbacks run only after loadLibrary returns, so if the load throws, no callback sees
        // that name.
        if (sLoadCallbacks != null) {
            for (LoadCallback callback : sLoadCallbacks) {
                callback.onLoaded(libName);
            }
        }
    }

    public static void addLoadCallback(LoadCallback loadCallback) {
        if (sLoadCallbacks == null) {
            sLoadCallbacks = new ArrayList<>();
        }
        sLoadCallbacks.add(loadCallback);
    }

    public static void removeLoadCallback(LoadCallback loadCallback) {
        if (sLoadCallbacks == null) return;
        sLoadCallbacks.remove(loadCallback);
    }
}
