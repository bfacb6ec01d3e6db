package com.kwai.video.krtc.videocapture;

import com.kwai.video.krtc.GL.TextureBuffer;

/** One open camera delivering frames; made by VideoCapturerFactory, ended by stop(). */
public interface CameraSession {
    enum Failure {
        ERROR,
        DISCONNECTED
    }

    /** Told once whether the session opened. */
    interface CreateCallback {
        void onCreated(CameraSession session);

        void onFailed(Failure failure);
    }

    /** Given the session's frames: NV21 bytes, or textures that the receiver releases. */
    interface FrameCallback {
        void onByteBufferFrame(CameraSession session, byte[] frame, int width, int height, long timeStamp,
                int cameraId, int rotation);

        void onTextureFrame(CameraSession session, TextureBuffer buffer);
    }

    void stop();
}
