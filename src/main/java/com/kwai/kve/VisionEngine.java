/*
 * Static entry point that loads the native library once and sets up logging before handing out
 * task builders. Shared state sits behind sLock: the library-loading handler and the loaded flag.
 * The default handler uses ReLinker when it has a Context and falls back to System.loadLibrary
 * otherwise. Each create method calls loadJni() and then initLogUtil(), so any of them can be the
 * first call.
 */
package com.kwai.kve;

import android.content.Context;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;

public class VisionEngine {

    public interface Handler {
        void loadLibrary(String library);

        default void setContext(Context context) {
        }
    }

    public static class DefaultHandler implements Handler {
        private Context mContext;

        @Override
        public void loadLibrary(String library) {
            if (mContext != null) { // using robust ReLinker.loadLibrary if context is provided
                ReLinker.loadLibrary(mContext, library);
            } else {
                Log.e("kve::libvisionengine",
                        "WARNING! USING DEFAULT SO LOADER, WHICH IS NOT ROBUST!!!");
                System.loadLibrary(library);
            }
        }

        @Override
        public void setContext(Context context) {
            mContext = context;
        }
    }

    static final Object sLock = new Object();

    private static volatile Handler sHandler = new DefaultHandler();

    /**
     * Forwards only to the current handler; a handler installed later by setHandler() does not
     * receive this context, so set the handler first.
     */
    public static void setContext(Context context) {
        synchronized (sLock) {
            sHandler.setContext(context);
        }
    }

    public static void setHandler(Handler handler) {
        synchronized (sLock) {
            // Null is ignored and the current handler is kept.
            if (handler != null) {
                sHandler = handler;
            }
        }
    }

    private static boolean sIsJniLoaded = false;

    public static void loadJni() {
        synchronized (sLock) {
            if (!sIsJniLoaded) {
                sHandler.loadLibrary("visionengine");
                // Set only after loadLibrary returns, so a load that throws leaves the flag false
                // and the next call tries again.
                sIsJniLoaded = true;
            }
        }
    }

    private VisionEngine() {
    }

    protected static void initLogUtil() {
        synchronized (sLock) {
            // Runs the logger setup only when LogUtil reports it is not yet initialized.
            if (!LogUtil.initialized()) {
                LogUtil.setLogger(new com.kwai.kve.GifLogger());
                LogUtil.enableLogcat(false);
                LogUtil.enableLogger(true);
                LogUtil.logVersion();
            }
        }
    }

    public static SmartEditTaskBuilder createSmartEditTaskBuilder() {
        Log.i("kve::libvisionengine", "try to load visionengine through createSmartEditTaskBuilder");
        loadJni();
        initLogUtil();
        return new SmartEditTaskBuilder();
    }


    public static SmartGalleryTaskBuilder createSmartGalleryTaskBuilder() {
        Log.i("kve::libvisionengine", "try to load visionengine through createSmartGalleryTaskBuilder");
        loadJni();
        initLogUtil();
        return new SmartGalleryTaskBuilder();
    }

    public static SmartCoverTaskBuilder createSmartCoverTaskBuilder() {
        Log.i("kve::libvisionengine", "try to load visionengine through createSmartCoverTaskBuilder");
        loadJni();
        initLogUtil();
        return new SmartCoverTaskBuilder();
    }

    @Deprecated
    public static LutEnhancerBuilder createEnhanceBuilder() {
        Log.i("kve::libvisionengine", "try to load visionengine through createEnhanceBuilder");
        loadJni();
        initLogUtil();
        return new LutEnhancerBuilder();
    }
}
