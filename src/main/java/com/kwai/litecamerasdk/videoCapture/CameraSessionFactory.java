package com.kwai.litecamerasdk.videoCapture;

import android.content.Context;

import com.kwai.litecamerasdk.models.CameraApiVersion;
import com.kwai.litecamerasdk.videoCapture.cameras.CameraResolutionRequest;
import com.kwai.litecamerasdk.videoCapture.cameras.camera1.Camera1Session;
import com.kwai.litecamerasdk.videoCapture.cameras.camera1.Camera1VideoMode;
import com.kwai.litecamerasdk.videoCapture.cameras.camera2.Camera2Session;
import com.kwai.litecamerasdk.videoCapture.cameras.camera2.Camera2VideoMode;

/**
 * Opens a camera session of the requested API. A previous session of the same API is handed to the
 * new one, which may take over its open camera; one of the other API is stopped first.
 */
public final class CameraSessionFactory {
    private CameraSessionFactory() {
    }

    public static void createCameraSession(CameraApiVersion apiVersion, CameraSession lastSession, Context context,
            CameraSession.CreateSessionCallback callback, CameraSession.CameraDataListener dataListener,
            CameraResolutionRequest resolutionRequest, CameraSessionConfig config) {
        if (apiVersion == CameraApiVersion.kAndroidCamera2) {
            if (lastSession != null && !(lastSession instanceof Camera2Session)) {
                lastSession.stop();
                lastSession = null;
            }
            new Camera2VideoMode((Camera2Session) lastSession, context, callback, dataListener, resolutionRequest, config);
        } else {
            if (lastSession != null && !(lastSession instanceof Camera1Session)) {
                lastSession.stop();
                lastSession = null;
            }
            new Camera1VideoMode((Camera1Session) lastSession, context, callback, dataListener, resolutionRequest, config);
        }
    }
}
