package com.kwai.video.krtc.videocapture;

import com.kwai.video.krtc.GL.TextureBuffer;

/** Receives what AryaVideoCapturer captures, for the RTC engine. */
public interface VideoCapturerCallback {
    /**
     * A frame in memory: NV21 from the camera, or I420 converted from a texture, with its capture
     * time, rotation and colour space.
     */
    void onRawVideo(int cameraId, byte[] data, int width, int height, long timestamp, int rotation, int colorSpace,
            String extraInfo, boolean isCaptured, boolean mirrored);

    /** A frame in a texture, which the receiver releases. */
    void onRawVideo(TextureBuffer buffer, String extraInfo, boolean isCaptured, boolean mirrored);

    /** The screen projection ended. */
    void onScreencastStopped();
}
