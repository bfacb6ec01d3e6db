package com.velbeno.gifshow.album.vm.viewdata;

import java.io.Serializable;

/**
 * One item the album can list and select: a local image or video, or a custom item.
 */
public interface ISelectableData extends Serializable {
    String getPath();

    long getDuration();

    long getClipDuration();

    void setClipDuration(long clipDuration);

    boolean isVideoType();

    DataType getDataType();

    /**
     * "photo" or "video", the name the album logs for this item's kind.
     */
    String getTypeLoggerStr();

    float getRatio();

    long getSize();

    int getWidth();

    int getHeight();

    /**
     * The item's index in the list it was picked from, -1 when unknown.
     */
    default int getPosition() {
        return -1;
    }

    default boolean objectEquals(Object other) {
        return equals(other);
    }
}
