/*
 * Read-only accessors shared by a video-frame attribute message and its builder. They cover scalar
 * flags and ids, a repeated faces list, a string field, enum-typed fields and optional
 * sub-messages.
 */
package com.kwai.litecamerasdk.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface VideoFrameAttributesOrBuilder extends
        MessageOrBuilder {

    int getFrameNumberKey();

    boolean getUndroppable();

    int getImageKey();

    boolean getIsCaptured();

    /**
     * The faces list can be read whole, one element by index, as a count, or as OrBuilder views of
     * the same entries.
     */
    java.util.List<FaceData>
    getFacesList();

    FaceData getFaces(int index);

    int getFacesCount();

    java.util.List<? extends FaceDataOrBuilder>
    getFacesOrBuilderList();

    FaceDataOrBuilder getFacesOrBuilder(
            int index);

    /**
     * Each optional sub-message has a has-method next to its getter and OrBuilder getter, so a
     * caller can check presence apart from the value.
     */
    boolean hasTransform();

    Transform getTransform();

    TransformOrBuilder getTransformOrBuilder();

    float getFov();

    boolean getIsFirstFrame();

    boolean hasMetadata();

    MetaData getMetadata();

    MetaDataOrBuilder getMetadataOrBuilder();

    boolean getIsArFrame();

    int getSourceId();

    boolean getShouldExtractFrame();

    int getExtractFrameType();

    String getExtractFrameCharacteristic();

    ByteString
    getExtractFrameCharacteristicBytes();

    boolean getFromFrontCamera();

    long getCameraSessionId();

    long getUserInfo();

    /**
     * Enum fields come in pairs: the Value method returns the raw number and the other returns the
     * typed constant.
     */
    int getDisplayLayoutOverrideValue();

    DisplayLayout getDisplayLayoutOverride();

    int getFrameSourceValue();

    VideoFrameSource getFrameSource();

    boolean hasBracketImageContext();

    BracketImageContext getBracketImageContext();

    BracketImageContextOrBuilder getBracketImageContextOrBuilder();

    int getColorSpaceValue();

    ColorSpace getColorSpace();

    int getColorPrimariesValue();

    ColorPrimaries getColorPrimaries();

    boolean hasSystemArData();

    SystemARData getSystemArData();

    SystemARDataOrBuilder getSystemArDataOrBuilder();
}
