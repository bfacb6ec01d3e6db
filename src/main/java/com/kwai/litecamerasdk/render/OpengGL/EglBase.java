/*
 * Owns an EGL 1.4 display, config and OpenGL ES 2 context, all set up in the constructor, plus at
 * most one surface. The constructor picks an 8-bit RGBA, ES2-renderable, pbuffer-capable config.
 * The context shares objects with the given Context when it wraps a raw context. Callers then
 * create the pbuffer surface and make it current before any GL calls. releaseSurface drops only
 * the surface; release unbinds, then destroys the context and terminates the display. Each setup
 * failure throws RuntimeException with the EGL error in hex.
 */
package com.kwai.litecamerasdk.render.OpengGL;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/**
 * An EGL 1.4 context for the camera's GL work, optionally sharing textures with the caller's
 * context, with at most one surface (here a 1x1 pbuffer, since the camera renders into textures).
 */
public class EglBase {
    /** The context that a new EglBase shares textures with. */
    public static class Context {
        /**
         * Raw EGL context that another EglBase passes as its share context.
         */
        private final EGLContext mEglContext;

        public Context(EGLContext eglContext) {
            mEglContext = eglContext;
        }

        public EGLContext getRawContext() {
            return mEglContext;
        }
    }

    private EGLDisplay mDisplay;
    private EGLConfig mConfig;
    private EGLContext mContext;
    /**
     * EGL_NO_SURFACE means no surface exists; creation and makeCurrent both check it.
     */
    private EGLSurface mSurface = EGL14.EGL_NO_SURFACE;

    public static EglBase create(Context sharedContext) {
        return new EglBase(sharedContext);
    }

    private EglBase(Context sharedContext) {
        mDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (mDisplay == null || mDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("Unable to get EGL14 display: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        int[] version = new int[2];
        // Major version is written at index 0 and minor at index 1 of the same array.
        if (!EGL14.eglInitialize(mDisplay, version, 0, version, 1)) {
            throw new RuntimeException("Unable to initialize EGL14: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for at most one matching config; a count of 0 means the device offers none with
        // these attributes.
        if (!EGL14.eglChooseConfig(mDisplay, attributes, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] <= 0) {
            throw new RuntimeException("Unable to find an EGL config: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        mConfig = configs[0];
        // A null wrapper, or one without a raw context, gives a context that shares nothing.
        EGLContext shared = sharedContext != null && sharedContext.getRawContext() != null
                ? sharedContext.getRawContext() : EGL14.EGL_NO_CONTEXT;
        // Client version 2 matches the ES2 renderable bit required of the config.
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        mContext = EGL14.eglCreateContext(mDisplay, mConfig, shared, contextAttributes, 0);
        if (mContext == null || mContext == EGL14.EGL_NO_CONTEXT) {
            throw new RuntimeException("Failed to create EGL context: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    public Context getEglBaseContext() {
        // A new wrapper around this context on each call, for handing to another EglBase that
        // should share its textures.
        return new Context(mContext);
    }

    public void createDummyPbufferSurface() {
        // Only one surface at a time; releaseSurface must come before another is made.
        if (mSurface != EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("Already has an EGLSurface");
        }
        // One pixel is enough, since the surface only lets the context be made current.
        int[] surfaceAttributes = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
        mSurface = EGL14.eglCreatePbufferSurface(mDisplay, mConfig, surfaceAttributes, 0);
        if (mSurface == null || mSurface == EGL14.EGL_NO_SURFACE) {
            // Reset before throwing so the object still reads as having no surface and creation
            // can be tried again.
            mSurface = EGL14.EGL_NO_SURFACE;
            throw new RuntimeException("Failed to create pixel buffer surface: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    public void makeCurrent() {
        if (mSurface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("No EGLSurface - can't make current");
        }
        // Binds this context to the calling thread, with the pbuffer as both draw and read
        // surface.
        if (!EGL14.eglMakeCurrent(mDisplay, mSurface, mSurface, mContext)) {
            throw new RuntimeException("eglMakeCurrent failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    public void releaseSurface() {
        if (mSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(mDisplay, mSurface);
            mSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    public void release() {
        releaseSurface();
        // Unbinds from this thread first, so the context is not current when it is destroyed.
        EGL14.eglMakeCurrent(mDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroyContext(mDisplay, mContext);
        EGL14.eglReleaseThread();
        EGL14.eglTerminate(mDisplay);
        mContext = EGL14.EGL_NO_CONTEXT;
        mDisplay = EGL14.EGL_NO_DISPLAY;
        mConfig = null;
    }
}
