/*
 * Describes one decoded frame: status, original and decoded size, timestamp, rotation, plane
 * buffers with line sizes, faces and scene data.
 */
package com.kwai.kve;

import java.nio.ByteBuffer;

public interface FrameResult {
    /**
     * Defaults to an empty array rather than null, so implementations without scene data yield
     * zero rows.
     */
    default float[][] getSceneData() {
        return new float[0][];
    }

    ErrorInfo getErrorInfo();

    int getOriginalWidth();

    int getOriginalHeight();

    int getDecodeWidth();

    int getDecodeHeight();

    double getTimeStamp();

    Rotation getRotation();

    ByteBuffer[] getFrameData();

    int[] getLineSizes();

    FaceData[] getFaceData();

    int getFaceNumber();
}
