/*
 * Immutable input holding a start time, an end time and a URL, each exposed through a getter.
 */
package com.kwai.kve;

public class VoiceDetectorParam {
    private double mStartTime;
    private double mEndTime;
    private String mUrl;

    public VoiceDetectorParam(double startTime, double endTime, String url) {
        mStartTime = startTime;
        mEndTime = endTime;
        mUrl = url;
    }

    public double getStartTime() {
        return mStartTime;
    }

    public double getEndTime() {
        return mEndTime;
    }

    public String getUrl() {
        return mUrl;
    }
}
