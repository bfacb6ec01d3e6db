/*
 * Loads the native logging libraries once, then exposes the native add-log function pointer, while
 * addLog forwards calls to KwaiLog.addLog. init must succeed before getAddLogFunctionPtr returns
 * anything but 0.
 */
package com.kwai.logger.nativelog;

import android.util.Log;

import com.kwai.logger.KwaiLog;

public class KwaiLogNative {

    private final static String LIB_NAME_JNI = "obiwan-jni";
    private final static String LIB_NAME_SHARED = "c++_shared";
    private static final String TAG = "KwaiLogNative";
    /**
     * Set only after both libraries load; volatile so other threads see the change.
     */
    private static volatile boolean mInited = false;

    public interface SoLoader {
        void loadLibrary(String path) throws UnsatisfiedLinkError, SecurityException;
    }

    public static void init(SoLoader loader) {

        if (mInited) {
            return;
        }

        try {
            if (loader != null) {
                // In both branches the shared C++ runtime is loaded before the JNI library.
                loader.loadLibrary(LIB_NAME_SHARED);
                loader.loadLibrary(LIB_NAME_JNI);
            } else {
                System.loadLibrary(LIB_NAME_SHARED);
                System.loadLibrary(LIB_NAME_JNI);
            }
            mInited = true;
        } catch (Throwable e) {
            // Any load error is logged and swallowed; the flag stays false, so a later init call
            // tries again.
            Log.e(TAG, "obiwan init native err: " + e.getMessage());
        }
    }

    public static long getAddLogFunctionPtr() {
        if (!mInited) {
            return 0;
        }
        return nativeGetAddLogFunctionPtr();
    }

    public static void addLog(int priority, String tag, String native_tag, Object... args) {
        KwaiLog.addLog(priority, tag, native_tag, args);

    }

    public static native long nativeGetAddLogFunctionPtr();
}
