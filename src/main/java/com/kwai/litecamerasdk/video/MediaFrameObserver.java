package com.kwai.litecamerasdk.video;

/**
 * data observer of camera
 */
public interface MediaFrameObserver {
    /**
     * Gets each frame, which may be YUV, RGBA, texture or bitmap.
     */
    public void onVideoFrame(VideoFrame frame);
}
