package com.kwai.video.krtc;

import com.kwai.video.krtc.GL.EglBase;
import com.kwai.video.krtc.utils.Log;

/**
 * The EGL context that the capture's texture helpers share textures through: one root context per
 * process, made on first use. Null when EGL is not available.
 */
public final class EglContextHolder {
    private static final String TAG = "EglContextHolder";
    private static EglBase sRoot;

    private EglContextHolder() {
    }

    public static synchronized EglBase.Context sharedContext() {
        if (sRoot == null) {
            EglBase root = null;
            try {
                root = EglBase.create(null);
                root.createDummyPbufferSurface();
                sRoot = root;
            } catch (RuntimeException e) {
                if (root != null) {
                    root.release();
                }
                Log.e(TAG, "no shared EGL context: " + e.getMessage());
                return null;
            }
        }
        return sRoot.getEglBaseContext();
    }
}
