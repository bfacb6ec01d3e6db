/*
 * Lifecycle operations that AryaVideoCapturer invokes on whichever camera or screencast capturer
 * it currently holds.
 */
package com.kwai.video.krtc.videocapture;

public interface CaptureControl {

    void startCapture(int width, int height, int framerate);

    void stopCapture();

    void switchCamera(boolean frontCamera);

    void dispose();

    void changeCaptureFormat(int width, int height, int framerate);

    void startPreview();

    void stopPreview();
}
