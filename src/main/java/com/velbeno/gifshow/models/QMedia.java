/*
 * Holds one local image or video as public mutable fields (path, timing, byte size, dimensions,
 * ratio) and serves them through ISelectableData. Getters return the fields as they are, and
 * setClipDuration is the one setter method. Identity rests on id and path alone, so two instances
 * built for the same file match in sets and maps.
 */
package com.velbeno.gifshow.models;

import com.velbeno.gifshow.album.vm.viewdata.DataType;
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData;

import java.io.File;

/**
 * A local image or video. type 0 is an image, 1 and 2 are videos, -1 marks an empty placeholder.
 */
public class QMedia implements ISelectableData {
    private static final long serialVersionUID = 1L;

    public long id;
    public String path;
    public long duration;
    public long created;
    public int type;
    public long mModified;
    public long mClipDuration;
    public File mThumbnailFile;
    public float mRatio;
    public int mWidth;
    public int mHeight;
    public long mSize;
    /**
     * The item's index in the list it was picked from, -1 when unknown.
     */
    public int position = -1;

    public QMedia(long id, String path, long duration, long created, int type) {
        this.id = id;
        this.path = path;
        this.duration = duration;
        this.created = created;
        this.type = type;
        // The clip starts as the whole duration; setClipDuration can later change it without
        // touching duration.
        this.mClipDuration = duration;
    }

    public boolean isVideo() {
        return type == 1 || type == 2;
    }

    public boolean isImage() {
        return type == 0;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getClipDuration() {
        return mClipDuration;
    }

    @Override
    public void setClipDuration(long clipDuration) {
        mClipDuration = clipDuration;
    }

    @Override
    public boolean isVideoType() {
        return isVideo();
    }

    @Override
    public DataType getDataType() {
        // Every type other than 1 or 2, including 0 and the placeholder -1, reports IMAGE here and
        // "photo" in getTypeLoggerStr.
        return isVideo() ? DataType.VIDEO : DataType.IMAGE;
    }

    @Override
    public String getTypeLoggerStr() {
        return isVideo() ? "video" : "photo";
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public float getRatio() {
        return mRatio;
    }

    @Override
    public long getSize() {
        return mSize;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    /**
     * Two media are the same when they have the same path and the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QMedia)) {
            return false;
        }
        QMedia other = (QMedia) o;
        // Timing, size and clip fields are ignored, so a medium whose clip duration was edited
        // still equals its unedited copy; paths are compared null-safely.
        return id == other.id && (path == null ? other.path == null : path.equals(other.path));
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields equals compares, so equal media hash alike; e.g. a null path
        // with id 5 gives 0 * 31 + 5 = 5.
        return (path == null ? 0 : path.hashCode()) * 31 + Long.hashCode(id);
    }
}
