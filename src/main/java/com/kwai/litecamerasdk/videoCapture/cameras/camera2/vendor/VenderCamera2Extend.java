/*
 * Vendor hook for Camera2 extras: it reports the supported feature codes for a camera and preview
 * size, then enables them, both before the capture session is created.
 */
package com.kwai.litecamerasdk.videoCapture.cameras.camera2.vendor;

import com.kwai.litecamerasdk.utils.Size;

import java.util.ArrayList;

public interface VenderCamera2Extend {
    int FEATURE_OIS = 1;
    int FEATURE_EIS = 2;

    ArrayList<Integer> getSupportFeaturesBeforeCreateCaptureSession(String cameraID, Size previewResolution);

    boolean setFeatureEnabledBeforeCreateCaptureSession(final ArrayList<Integer> features, boolean isBackCamera);
}
