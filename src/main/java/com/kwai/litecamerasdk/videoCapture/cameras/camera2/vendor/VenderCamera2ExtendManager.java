/*
 * Wraps an optional vendor implementation chosen at construction and forwards both calls to it,
 * falling back to null or false when there is none.
 */
package com.kwai.litecamerasdk.videoCapture.cameras.camera2.vendor;

import android.content.Context;

import com.kwai.litecamerasdk.utils.Size;

import java.util.ArrayList;

public class VenderCamera2ExtendManager implements VenderCamera2Extend {
    private VenderCamera2Extend venderCamera2Extend;
    private ArrayList<Integer> supportFeatures;

    public VenderCamera2ExtendManager(Context context) {
        this.venderCamera2Extend = createVenderCamera2Extend(context);
    }

    @Override
    public ArrayList<Integer> getSupportFeaturesBeforeCreateCaptureSession(String cameraID, Size previewResolution) {
        // The first non-null list is reused for every later call, whatever camera ID or preview
        // size is passed; a null result is not cached, so the delegate is asked again.
        if (supportFeatures != null) {
            return supportFeatures;
        }

        if (this.venderCamera2Extend != null) {
            supportFeatures = venderCamera2Extend.getSupportFeaturesBeforeCreateCaptureSession(cameraID, previewResolution);
        }
        return supportFeatures;
    }

    @Override
    public boolean setFeatureEnabledBeforeCreateCaptureSession(final ArrayList<Integer> features, boolean isBackCamera) {
        if (this.venderCamera2Extend != null) {
            return venderCamera2Extend.setFeatureEnabledBeforeCreateCaptureSession(features, isBackCamera);
        }
        return false;
    }

    private VenderCamera2Extend createVenderCamera2Extend(Context context) {
        return null;
    }
}
