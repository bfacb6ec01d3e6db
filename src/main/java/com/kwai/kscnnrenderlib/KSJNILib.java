/*
 * Declares the Java side of the native library. The static block loads the C++ runtime and then
 * the main library when the class initializes, and each native method forwards to that code. Most
 * calls take a wrapper object, such as an ImgRecog, as their first argument, with image bytes,
 * sizes or paths beside it. A failed load is only logged, so the class still initializes, and a
 * later native call would then throw UnsatisfiedLinkError.
 */
package com.kwai.kscnnrenderlib;

import android.util.Log;

public class KSJNILib {
    /**
     * The tag is public and not final, so any code can change it. Because it comes first in the
     * text, it is set before the static block below reads it.
     */
    public static String TAG = "ycnn2";

    public KSJNILib() {
    }

    static {
        // Catching Throwable covers UnsatisfiedLinkError, which is an Error rather than an
        // Exception, so a missing library does not stop class initialization.
        try {
            Log.e(TAG, "KSJNILib load ycnn2 library version 2.5.3B");
            // Load libraries
            System.loadLibrary("c++_shared");
            System.loadLibrary("ykit");
            Log.e(TAG, "KSJNILib load ycnn2 finish");
        } catch (Throwable e) {
            Log.e(TAG, "System.loadLibrary(ycnn2) error: " + e.getMessage());
        }
    }

    public native int updateModelOut(Object ksCNNModel);

    public native int YCNNGetConfig2Model(String strModelPath, com.kwai.kscnnrenderlib.YCNNModelInfo.YCNNModelConfig modelConfig);

    public native int createTechMatting(Object ksCNNMatting);

    public native int createTechDepth(Object ksTechDepth, String strModelPath);

    public native int releaseTechDepth(Object ksTechDepth);

    public native int releaseTechMatting(Object ksCNNMatting);

    public native int runTechMatting(Object ksCNNMatting, byte[] pImgC);

    public native int releaseObj(Object ksCNNMatting);

    public native float getTechDepthFocal(Object ksTechDepth);

    public native void getTechDepthMask(Object ksTechDepth);

    /**
     * Unlike runTechMatting, this call passes width, height and rotation explicitly alongside the
     * bytes.
     */
    public native int runTechDepth(Object ksTechDepth, byte[] pImgC, int w, int h, int rot);

    public native int createModel(Object ksCNNModel);

    public native int releaseModel(Object ksCNNModel);

    public native int createModelPost(Object ksCNNModel);

    public native int releaseModelPost(Object ksCNNModel);

    public native int renderModelPost(Object ksCNNModel);

    public native int renderModel(Object ksCNNModel, byte[] pImgC);

    public native int devFun(Object ksCNNModel, int funIndex);

    public native int createImgRecog(Object ksImgRecog);

    public native int releaseImgRecog(Object ksImgRecog);

    public native int runImgRecog(Object ksImgRecog, byte[] pImgC);

    public native int resetImgRecogFaceID(Object ksImgRecog);

    public native int getContour(Object ksImg, Object ksRect, Object ksImgLabel);

    /**
     * Same as the getContour above, plus start and end coordinates as floats.
     */
    public native int getContour(Object ksImg, Object ksRect, Object ksImgLabel, float startX, float startY, float endX, float endY);

    public native int getImageColor(Object handle, Object src, Object rt, Object color_0_1_2, Object color_3, Object mainColor_hsl);

    public native int getImageConnectedRange(Object handle, Object rt, Object connected_rt, int select_connected, int offset_x, int offset, int range);

    /**
     * range is a Java array passed by reference, so the native side can write results into it.
     */
    public native int getImageValidRange(Object handle, Object rt, int thr, int top_ratio, int[] range);

}
