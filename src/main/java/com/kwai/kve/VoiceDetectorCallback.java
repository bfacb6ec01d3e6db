package com.kwai.kve;

/** Detects voice in a time range of a media file for the smart edit engine. */
public interface VoiceDetectorCallback {
    VoiceDetectorResult detect(VoiceDetectorParam param);
}
