package com.kwai.kve;

/**
 * Pairs an error info with an array of segment features; both references are stored and returned
 * as given, without copying.
 */
public class VoiceDetectorResult {
    private ErrorInfo mErrorInfo;

    private VoiceDetectorFeature[] mFeatures;

    public VoiceDetectorResult(ErrorInfo errorInfo, VoiceDetectorFeature[] features) {
        mErrorInfo = errorInfo;
        mFeatures = features;
    }

    public ErrorInfo getErrorInfo() {
        return mErrorInfo;
    }

    public VoiceDetectorFeature[] getFeatures() {
        return mFeatures;
    }
}
