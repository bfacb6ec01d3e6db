package com.kwai.kve;

public class FaceProxy {
    private FaceData[] mFaces;

    private boolean isLandmarkNormalized() {
        // Null or empty faces report not normalized.
        if (mFaces == null || mFaces.length <= 0) {
            return false;
        }

        // All the faces returned by one engine should behave in the same way.
        return mFaces[0].isLandmarkNormalized();
    }

    public FaceData[] getFaces() {
        return mFaces;
    }

    /**
     * Keeps the caller's array itself, not a copy.
     */
    void setFaces(FaceData[] faces) {
        mFaces = faces;
    }
}
