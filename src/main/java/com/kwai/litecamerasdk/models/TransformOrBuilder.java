package com.kwai.litecamerasdk.models;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view implemented by both the message and its Builder, so code can read a Transform
 * without caring which one it holds.
 */
public interface TransformOrBuilder extends
        // @@protoc_insertion_point(interface_extends:com.kwai.litecamerasdk.models.Transform)
        MessageOrBuilder {

    /**
     * <code>int32 rotation = 1;</code>
     */
    int getRotation();

    /**
     * <pre>
     * 是否水平镜像（左右翻转）
     * </pre>
     *
     * <code>bool mirror = 2;</code>
     */
    boolean getMirror();

    /**
     * <pre>
     * 是否垂直镜像（上下翻转）
     * </pre>
     *
     * <code>bool vertical_flip = 3;</code>
     */
    boolean getVerticalFlip();

    /**
     * <pre>
     * 缩放尺寸
     * </pre>
     *
     * <code>uint32 scaled_width = 4;</code>
     */
    int getScaledWidth();

    /**
     * <pre>
     * 缩放尺寸
     * </pre>
     *
     * <code>uint32 scaled_height = 5;</code>
     */
    int getScaledHeight();

    /**
     * Crop values are 32-bit floats that read as 0 when never set. -0.0 is not written, so after a
     * round trip it also reads as 0.
     */
    float getCropWidthFrac();

    float getCropHeightFrac();

    float getCropXFrac();

    float getCropYFrac();
}
