/*
 * A Camera1Session variant for video capture. When the config enables the recording hint, it sets
 * that hint on the parameters and also writes a "video-size" parameter equal to the preview size,
 * after the base class's compatibility settings. Camera1AFAEController checks for this type to
 * choose continuous-video focus.
 */
package com.kwai.litecamerasdk.videoCapture.cameras.camera1;

import android.content.Context;
import android.hardware.Camera;

import com.kwai.litecamerasdk.videoCapture.CameraSession;
import com.kwai.litecamerasdk.videoCapture.CameraSessionConfig;
import com.kwai.litecamerasdk.videoCapture.cameras.CameraResolutionRequest;

/**
 * create camera session based on camera1
 *
 */
public class Camera1VideoMode extends Camera1Session {

  public Camera1VideoMode(Camera1Session camera1Session, Context context, CameraSession.CreateSessionCallback callback,
      CameraSession.CameraDataListener dataListener, CameraResolutionRequest resolutionRequest, CameraSessionConfig config) {
    super(camera1Session, context, callback, dataListener, resolutionRequest, config);
  }

  /**
   * video mode sets the recording hint when it is enabled in the config
   *
   * @param camera camera
   * @param parameters parameters
   */
  @Override
  protected void updateAdditionalCameraParameters(Camera camera, Camera.Parameters parameters) {
    if (cameraSessionConfig.recordingHintEnabled) {
      parameters.setRecordingHint(true);
      com.kwai.litecamerasdk.log.Log.i("Camera1Session", "setRecordingHint");
    }
  }

  @Override
  protected void setCompatibleCameraParameters(Camera camera) {
    // The base settings are applied first. Fresh parameters are then read so that this write does
    // not overwrite them.
    super.setCompatibleCameraParameters(camera);
    if (cameraSessionConfig.recordingHintEnabled) {
      Camera.Parameters parameters = getCameraParameters();
      if (parameters == null) {
        return;
      }
      // The value is written as width "x" height, for example 1280x720 for a 1280 by 720 preview.
      parameters.set("video-size", previewSize.getWidth() + "x" + previewSize.getHeight());
      setCameraParameters(parameters);
    }
  }
}
