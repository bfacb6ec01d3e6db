/*
 * Read-only accessors shared by a source-layout message and its builder: float width and height, a
 * display-layout enum as a raw number or constant, and a repeated list of sub-layouts.
 */
package com.kwai.litecamerasdk.models;

import com.google.protobuf.MessageOrBuilder;

public interface VideoSourceLayoutOrBuilder extends
        MessageOrBuilder {

    float getWidth();

    float getHeight();

    int getDisplayLayoutOverrideValue();

    DisplayLayout getDisplayLayoutOverride();

    java.util.List<VideoSourceSubLayout>
    getSubLayoutsList();

    VideoSourceSubLayout getSubLayouts(int index);

    int getSubLayoutsCount();

    java.util.List<? extends VideoSourceSubLayoutOrBuilder>
    getSubLayoutsOrBuilderList();

    VideoSourceSubLayoutOrBuilder getSubLayoutsOrBuilder(
            int index);
}
