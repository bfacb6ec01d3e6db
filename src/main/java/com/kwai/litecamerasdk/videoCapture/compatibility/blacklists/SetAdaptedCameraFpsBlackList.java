/*
 * An empty list, so the brand-and-model check always returns false for it.
 */
package com.kwai.litecamerasdk.videoCapture.compatibility.blacklists;

public class SetAdaptedCameraFpsBlackList {
    public static final String[] BRAND_MODEL_BLACK_LIST = {};
}
