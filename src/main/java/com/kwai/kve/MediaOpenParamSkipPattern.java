/*
 * Holds a skip pattern for opening media, a time gap as a double and a frame count, stored without
 * checks.
 */
package com.kwai.kve;

public class MediaOpenParamSkipPattern {
    private double mTimeGap;
    private int mNumberFrames;

    public MediaOpenParamSkipPattern(double timeGap, int numberFrames) {
        mTimeGap = timeGap;
        mNumberFrames = numberFrames;
    }

    public double getTimeGap() {
        return mTimeGap;
    }

    public int getNumberFrames() {
        return mNumberFrames;
    }
}
