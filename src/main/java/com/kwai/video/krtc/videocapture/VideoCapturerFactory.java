/*
 * Builds a camera session from a single set of arguments and forwards them unchanged to one of two
 * session constructors. A device capability check decides which constructor runs.
 */
package com.kwai.video.krtc.videocapture;

import android.content.Context;

import com.kwai.video.krtc.GL.SurfaceTextureHelper;

public class VideoCapturerFactory {
    /**
     * Creates a Camera2 session when supported, otherwise a Camera1 session.
     */
    public static CameraSession create(Context context, boolean mirrored, SurfaceTextureHelper surfaceTextureHelper,
                                       CameraSession.CreateCallback createCallback, CameraSession.FrameCallback events,
                                       boolean front, int width, int height, int permitMinFramerate) {
        // The check runs on every call; no result is cached here.
        if (Camera2Session.isSupported(context)) {
            return new Camera2Session(context, mirrored, surfaceTextureHelper, createCallback, events, front, width,
                    height, permitMinFramerate);
        } else {
            return new Camera1Session(context, mirrored, surfaceTextureHelper, createCallback, events, front, width,
                    height, permitMinFramerate);
        }
    }
}
