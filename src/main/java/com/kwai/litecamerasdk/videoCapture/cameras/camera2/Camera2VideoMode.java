/*
 * A Camera2 session variant that only changes how the preview request builder is created: record
 * streams use TEMPLATE_RECORD and every other stream type uses TEMPLATE_PREVIEW, with all other
 * behaviour inherited from Camera2Session.
 */
package com.kwai.litecamerasdk.videoCapture.cameras.camera2;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import com.kwai.litecamerasdk.KSCameraSDKException;
import com.kwai.litecamerasdk.models.CameraStreamType;
import com.kwai.litecamerasdk.videoCapture.CameraSession;
import com.kwai.litecamerasdk.videoCapture.CameraSessionConfig;
import com.kwai.litecamerasdk.videoCapture.cameras.CameraResolutionRequest;

import java.util.List;

public class Camera2VideoMode extends Camera2Session {
    public Camera2VideoMode(Camera2Session camera2Session, Context context, CameraSession.CreateSessionCallback createSessionCallback,
                            CameraSession.CameraDataListener cameraDataListener, CameraResolutionRequest previewRerquest,
                            CameraSessionConfig cameraSessionConfig) {
        super(camera2Session, context, createSessionCallback, cameraDataListener, previewRerquest,
                cameraSessionConfig);
    }

    /**
     * No targets or keys are added to the builder here. Each of the four exceptions
     * createCaptureRequest can throw is wrapped in CreateCaptureRequestFailedException with its
     * message, so callers handle a single checked type.
     */
    @Override
    protected CaptureRequest.Builder setupPreviewBuilder(CameraDevice cameraDevice, List<Surface> surfaces) throws KSCameraSDKException.CreateCaptureRequestFailedException {
        try {
            CaptureRequest.Builder previewBuilder =
                    cameraDevice.createCaptureRequest(cameraSessionConfig.cameraStreamType ==
                            CameraStreamType.kCameraRecordStream
                            ? CameraDevice.TEMPLATE_RECORD : CameraDevice.TEMPLATE_PREVIEW);
            return previewBuilder;
        } catch (CameraAccessException e) {
            e.printStackTrace();
            throw new KSCameraSDKException.CreateCaptureRequestFailedException(e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new KSCameraSDKException.CreateCaptureRequestFailedException(e.getMessage());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            throw new KSCameraSDKException.CreateCaptureRequestFailedException(e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new KSCameraSDKException.CreateCaptureRequestFailedException(e.getMessage());
        }
    }
}
