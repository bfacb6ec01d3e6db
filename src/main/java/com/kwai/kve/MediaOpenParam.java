/*
 * Bundles what a decoder needs to open media: file name, long- and short-edge limits, output frame
 * type, bitmap mode with its bitmap, and a skip pattern. Values are stored as given and only read
 * back, with no checks or copies.
 */
package com.kwai.kve;

import android.graphics.Bitmap;

public class MediaOpenParam {
    private String mFileName;
    private int mMaxLongEdge;
    private int mMaxShortEdge;
    private FrameType mReadFrameType = FrameType.U8YUVI420;
    private boolean mIsBitmapMode;
    private Bitmap mBitmap;
    private MediaOpenParamSkipPattern mSkipPattern;

    public MediaOpenParam(String fileName, int maxLongEdge, int maxShortEdge, int frameType,
                          boolean isBitmapMode, Bitmap bitmap,
						  MediaOpenParamSkipPattern skipPattern) {
        mFileName = fileName;
        mMaxLongEdge = maxLongEdge;
        mMaxShortEdge = maxShortEdge;

        // Only code 2 selects U8RGBA; every other value, e.g. 0, 1 or 3, keeps the U8YUVI420
        // default.
        if (frameType == 2) {
            mReadFrameType = FrameType.U8RGBA;
        }

        mIsBitmapMode = isBitmapMode;
        mBitmap = bitmap;
        mSkipPattern = skipPattern;
    }

    public String getFileName() {
        return mFileName;
    }

    public int getMaxLongEdge() {
        return mMaxLongEdge;
    }

    public int getMaxShortEdge() {
        return mMaxShortEdge;
    }

    public FrameType getReadFrameType() {
        return mReadFrameType;
    }

    public boolean isBitmapMode() {
        return mIsBitmapMode;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public MediaOpenParamSkipPattern getSkipPattern() {
        return mSkipPattern;
    }
}
