package com.kwai.litecamerasdk.videoCapture.cameras.camera1;

/**
 * Evens out the jitter of Camera1 preview-frame arrival times: each frame's time is the previous
 * corrected time plus the running mean frame interval, unless the arrival time has drifted more
 * than one interval away from that, when the arrival time is taken as it is.
 */
public class TimeStampCorrect {
    private long lastArrivalMs = -1;
    private long lastCorrectedMs = -1;
    private long meanIntervalMs = 0;

    public long getCorrectTimeStamp(long arrivalMs) {
        if (lastArrivalMs < 0) {
            lastArrivalMs = arrivalMs;
            lastCorrectedMs = arrivalMs;
            return arrivalMs;
        }
        long interval = arrivalMs - lastArrivalMs;
        lastArrivalMs = arrivalMs;
        meanIntervalMs = meanIntervalMs == 0 ? interval : (meanIntervalMs * 7 + interval) / 8;
        long predicted = lastCorrectedMs + meanIntervalMs;
        long corrected = Math.abs(arrivalMs - predicted) > meanIntervalMs ? arrivalMs : predicted;
        lastCorrectedMs = corrected;
        return corrected;
    }
}
