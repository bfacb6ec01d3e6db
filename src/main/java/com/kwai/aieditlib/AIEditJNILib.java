/*
 * Loads the native libraries in a static block and declares the native entry points. Each method
 * takes the render object, usually an AIEditJNIObj passing itself, so native code works on that
 * object's state. mLoadSuccess records whether every library loaded; callers check it before
 * invoking any native method.
 */
package com.kwai.aieditlib;

import android.util.Log;

public class AIEditJNILib {
    public static String TAG = "aiedit";

    /**
     * Set to false by the static block if any load fails.
     */
    public static boolean mLoadSuccess = true;
    static {
        // Catching Throwable also covers UnsatisfiedLinkError. The first failure skips the
        // remaining loads.
        try
        {
            Log.e(TAG,"AIEditJNILib load ykit library");

            System.loadLibrary("c++_shared");

            System.loadLibrary("opencv_world");

            System.loadLibrary("yuv");

            System.loadLibrary("ykit");
            System.loadLibrary("protobuf-lite");

            System.loadLibrary("tensorflow-lite");

            System.loadLibrary("ykit_module");

            Log.e(TAG,"AIEditJNILib load aiedit finish");
            mLoadSuccess = true;
        }
        catch (Throwable e)
        {
            mLoadSuccess = false;
            Log.e(TAG,"System.loadLibrary(aiedit) error: " + e.getMessage());
        }
    }

    public native int createModel(Object aiEditRenderObj);
    public native int releaseModel(Object aiEditRenderObj);
    public native int releaseObj(Object aiEditRenderObj);
    public native int renderModel(Object aiEditRenderObj, byte[] byteBuffer);
    public native int updateModelOut(Object aiEditRenderObj);
    public native int setmParamBuffer(Object aiEditRenderObj);

    public native int createModelPost(Object aiEditRenderObj);
    public native int releaseModelPost(Object aiEditRenderObj);
    public native int renderModelPost(Object aiEditRenderObj);

    public native int devFun(Object aiEditRenderObj,int inFun);

}
