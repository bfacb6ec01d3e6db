/*
 * Holds a process-wide Context and an optional custom loader that decide how native libraries
 * load. loadLibrary uses the custom loader when one is set and otherwise ReLinker with the stored
 * Context, so one of them must be set first.
 */
package com.kwai.sdk.libkpg.tools;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

public class Kpg {

    /**
     * Loads a native library by its short name, such as "kpg".
     */
    public interface KpgSoLoader {
        void loadLibrary(String libName);
    }

    /**
     * Volatile so that values set on one thread are seen by loads on another.
     */
    private static volatile Context sContext;
    private static volatile KpgSoLoader sKpgSoLoader;

    public static void init(Context context) {
        sContext = context;
    }

    public static void setKpgSoLoader(KpgSoLoader soLoader) {
        sKpgSoLoader = soLoader;
    }

    public static void loadLibrary(String libName) {
        if (sKpgSoLoader != null) {
            sKpgSoLoader.loadLibrary(libName);
        } else {
            ReLinker.recursively().loadLibrary(sContext, libName);
        }
    }

}
