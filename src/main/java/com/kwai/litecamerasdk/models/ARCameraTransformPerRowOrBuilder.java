package com.kwai.litecamerasdk.models;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read-only view of the column values, shared by the message and its builder so either can be
 * passed wherever values are only read.
 */
public interface ARCameraTransformPerRowOrBuilder extends
        MessageOrBuilder {

    /**
     * <code>repeated float column = 1;</code>
     *
     * @return A list containing the column.
     */
    List<Float> getColumnList();
    /**
     * <code>repeated float column = 1;</code>
     *
     * @return The count of column.
     */
    int getColumnCount();
    /**
     * <code>repeated float column = 1;</code>
     *
     * @param index The index of the element to return.
     * @return The column at the given index.
     */
    float getColumn(int index);
}
