/*
 * Camera zoom contract: a support check, setting zoom by value or by step, querying the range and
 * current zoom, a reset, and a listener that receives a percent and a value.
 */
package com.kwai.litecamerasdk.videoCapture.cameras;

public interface ZoomController {
    boolean isZoomSupported();

    void setZoom(float zoom);

    void setZoom(int step);

    int getMaxZoomSteps();

    float getMaxZoom();

    float getMinZoom();

    float getZoom();

    void setOnZoomListener(OnZoomListener listener);

    void reset();

    public interface OnZoomListener {
        void onZoom(float percent, float value);
    }
}
