/*
 * Declares the focus and exposure controls of a camera: switching between automatic and tap
 * metering, setting weighted metering regions together with the preview size and display layout,
 * exposure compensation, and exposure lock.
 */
package com.kwai.litecamerasdk.videoCapture.cameras;

import android.graphics.Rect;

import com.kwai.litecamerasdk.models.DisplayLayout;

public interface AFAEController {
    void setAFAEAutoMode(boolean auto);
    void setAFAETapMode();
    void setAFAEMeteringRegions(Rect[] afRegions, int[] afRegionWeights, int previewWidth, int previewHeight, DisplayLayout displayLayout);
    void setAECompensation(float step);
    float getAECompensation();
    int getMaxAECompensation();
    int getMinAECompensation();
    float getExposureValueStep();
    AFAEMode getAFAEMode();
    boolean setAutoExposureLock(boolean lock);
    void reset();

    enum AFAEMode {
        Auto,
        Tap
    }
}
