package com.kwai.litecamerasdk.models;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read access shared by CameraTypeConfig and its Builder, so code can read either a built message
 * or one still being edited.
 */
public interface CameraTypeConfigOrBuilder extends
        MessageOrBuilder {

    /**
     * <code>.kuaishou.model.CameraType cameraType = 1;</code>
     */
    int getCameraTypeValue();

    /**
     * <code>.kuaishou.model.CameraType cameraType = 1;</code>
     */
    CameraType getCameraType();

    /**
     * <code>.kuaishou.model.ARKitConfig arkitConfig = 2;</code>
     */
    boolean hasArkitConfig();
    /**
     * <code>.kuaishou.model.ARKitConfig arkitConfig = 2;</code>
     */
    ARKitConfig getArkitConfig();
    /**
     * <code>.kuaishou.model.ARKitConfig arkitConfig = 2;</code>
     */
    com.kwai.litecamerasdk.models.ARKitConfigOrBuilder getArkitConfigOrBuilder();
}
