/*
 * A FrameResult for one frame whose size, timestamp, rotation, plane buffers and line sizes are
 * fixed at construction. The original and decode sizes report the same width and height. The
 * status is always OK, and there is no face data.
 */
package com.kwai.kve;

import java.nio.ByteBuffer;

public class FlashFrame implements FrameResult {
    private int mWidth;
    private int mHeight;
    private double mTimeStamp;
    private Rotation mRotation;
    private ByteBuffer[] mFrameData;
    private int[] mLineSizes;

    /**
     * Private, so no other Java class constructs it; the rotation arrives as degrees and is mapped
     * to the enum once, here.
     */
    private FlashFrame(int width,
                       int height,
                       double FlashFrameTimeStamp,
                       int rotationDegrees,
                       ByteBuffer[] frameData,
                       int[] lineSizes) {
        mWidth = width;
        mHeight = height;
        mTimeStamp = FlashFrameTimeStamp;

        // Only exact matches count: 0, 90, 180 and 270 degrees; any other value, e.g. -90 or 360,
        // becomes OTHER.
        switch (rotationDegrees) {
            case 0: mRotation = Rotation.ROT0;
                break;
            case 90: mRotation = Rotation.ROT90;
                break;
            case 180: mRotation = Rotation.ROT180;
                break;
            case 270: mRotation = Rotation.ROT270;
                break;
            default: mRotation = Rotation.OTHER;
        }

        mFrameData = frameData;
        mLineSizes = lineSizes;
    }

    @Override
    public ErrorInfo getErrorInfo() {
        // Builds a new OK ErrorInfo on every call; this frame never reports a failure.
        return new ErrorInfo();
    }

    @Override
    public int getOriginalWidth() {
        return mWidth;
    }

    @Override
    public int getOriginalHeight() {
        return mHeight;
    }

    @Override
    public int getDecodeWidth() {
        return mWidth;
    }

    @Override
    public int getDecodeHeight() {
        return mHeight;
    }

    @Override
    public double getTimeStamp() {
        return mTimeStamp;
    }

    @Override
    public Rotation getRotation() {
        return mRotation;
    }

    @Override
    public ByteBuffer[] getFrameData() {
        // The stored array is returned as is, so a caller writing into it or its buffers changes
        // this frame too.
        return mFrameData;
    }

    @Override
    public int[] getLineSizes() {
        return mLineSizes;
    }

    @Override
    public FaceData[] getFaceData() {
        // There are no faces: null here and -1 from getFaceNumber, so callers must not index the
        // result.
        return null;
    }

    @Override
    public int getFaceNumber() {
        return -1;
    }
}
