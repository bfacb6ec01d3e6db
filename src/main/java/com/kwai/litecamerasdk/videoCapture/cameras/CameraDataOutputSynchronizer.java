/*
 * Forwards camera video frames to a callback and, when the camera delivers two streams, pairs
 * frames that share a timestamp. Texture frames and single-stream frames go straight to the
 * callback. Other frames wait one at a time in lastFrame until a frame with the same timestamp
 * arrives. clear drops the waiting frame without delivering it.
 */
package com.kwai.litecamerasdk.videoCapture.cameras;

import com.kwai.litecamerasdk.log.Log;
import com.kwai.litecamerasdk.video.VideoFrame;

public class CameraDataOutputSynchronizer {
    private static final String TAG = "CameraDataOutputSynchronizer";
    private VideoFrame lastFrame;
    private boolean hasMultiStream;
    private SurfaceHelper.Callback callback;


    CameraDataOutputSynchronizer(boolean hasMultiStream, SurfaceHelper.Callback callback) {
        this.hasMultiStream = hasMultiStream;
        this.callback = callback;
    }

    public void setCallback(SurfaceHelper.Callback callback) {
        this.callback = callback;
    }

    public void clear() {
       lastFrame = null;
    }

    public void onVideoFrameAvailable(VideoFrame videoFrame) {
        if (callback != null && videoFrame.isTexture()) {
            callback.onVideoFrameAvailable(videoFrame);
            return;
        }

        if (!this.hasMultiStream) {
            if (callback != null) {
                callback.onVideoFrameAvailable(videoFrame);
            }
            return;
        }

        // The first frame of a possible pair is held back and not delivered yet.
        if (lastFrame == null) {
            lastFrame = videoFrame;
            return;
        }

        // A different timestamp means the held frame lost its partner. It is delivered alone and
        // the new frame is held in its place, so at most one frame ever waits.
        if (lastFrame.timestamp != videoFrame.timestamp) {
            Log.e(TAG, "Camera did drop frame type: " +(lastFrame.type == 2 ? 1 : 2));
            //the matching frame of the other stream is missing, pass the pending one on alone

            if (callback != null) {
                callback.onVideoFrameAvailable(lastFrame);
            }

            //only save the newest one
            lastFrame = videoFrame;
            return;
        }

        if (callback != null) {

            //pair the two frames of the same timestamp and pass them on together
            VideoFrame targetFrame;
            // If the held frame has type 2, it is delivered with the new frame attached as
            // originalFrame. Otherwise the new frame is delivered with the held one attached,
            // whatever the new frame's type.
            if (lastFrame.type == 2) {
                targetFrame = lastFrame;
                targetFrame.originalFrame = videoFrame;

            } else {
                targetFrame = videoFrame;
                targetFrame.originalFrame = lastFrame;
            }

            callback.onVideoFrameAvailable(targetFrame);
            lastFrame = null;
        }
    }
}
