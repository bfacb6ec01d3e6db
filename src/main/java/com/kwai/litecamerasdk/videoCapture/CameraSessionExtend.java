package com.kwai.litecamerasdk.videoCapture;

/**
 * What a camera session that drives a second (sub) camera adds: opening and closing the sub camera,
 * switching which camera leads, grouped configuration and low-light boost.
 */
public interface CameraSessionExtend {
    void openSubCamera();

    void closeSubCamera();

    boolean getSubCameraOpened();

    boolean canSwitchCamera();

    void switchCamera(boolean isFront);

    void beginConfiguration();

    void commitConfiguration();

    void setEnableLowLightBoost(boolean enable);

    boolean getLowLightBoostEnabled();

    boolean supportLowLightBoost();
}
