/*
 * Holds one detected segment: a start and end time plus noise, speech and music probabilities, set
 * by the constructor and read through getters. The fields are package-private, so code in this
 * package can change them directly.
 */
package com.kwai.kve;

public class VoiceDetectorFeature {
    double mStartTime;
    double mEndTime;
    double mNoiseProb;
    double mSpeechProb;
    double mMusicProb;

    public VoiceDetectorFeature(double startTime, double endTime, double noiseProb, double speechProb, double mMusicProb) {
        mStartTime = startTime;
        mEndTime = endTime;
        mNoiseProb = noiseProb;
        mSpeechProb = speechProb;
        this.mMusicProb = mMusicProb;
    }

    public double getStartTime() {
        return mStartTime;
    }

    public double getEndTime() {
        return mEndTime;
    }

    public double getNoiseProb() {
        return mNoiseProb;
    }

    public double getSpeechProb() {
        return mSpeechProb;
    }

    public double getMusicProb() {
        return mMusicProb;
    }
}
