/*
 * Receives captured frames, as GPU textures or byte arrays, from a capturer; RawFrameForwarder
 * implements it.
 */
package com.kwai.video.krtc.videocapture;

import com.kwai.video.krtc.GL.TextureBuffer;

public interface FrameSink {

    void onTextureFrame(TextureBuffer buffer, boolean mirrored);

    void onByteBufferFrame(byte[] buffer, int width, int height, long timestampNs, int cameraId, int rotation,
                           boolean mirrored);
}
