package com.kwai.kve;

public interface FaceData {
    /**
     * Landmark coordinates; isLandmarkNormalized tells their scale.
     */
    float[] getLandmark();

    float getYaw();

    float getPitch();

    float getRoll();

    float getConfidence();

    /**
     * true if the landmark has been normalized. normalization means all values has been
     * divided by the corresponding length of the decoder output frame
     * @return
     */
    default boolean isLandmarkNormalized() {
        // Implementations that normalize must override this.
        return false;
    }
}
