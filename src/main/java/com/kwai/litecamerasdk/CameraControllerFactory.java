/*
 * Builds camera controllers: both create overloads end in a CameraControllerImpl, the shorter one
 * passing no position-change callback, and the multi-camera flag comes from
 * useMultiCameraController.
 */
package com.kwai.litecamerasdk;

import android.content.Context;

import com.kwai.litecamerasdk.models.DaenerysCaptureConfig;
import com.kwai.litecamerasdk.render.OpengGL.EglBase;
import com.kwai.litecamerasdk.videoCapture.CameraController;
import com.kwai.litecamerasdk.videoCapture.CameraControllerImpl;

public class CameraControllerFactory {

  public static CameraController create(Context context, DaenerysCaptureConfig captureConfig,
      CameraController.StateCallback stateCallback, EglBase.Context glContext) {
    return create(context, captureConfig, stateCallback, null, glContext);
  }

  private static boolean useMultiCameraController(
      Context context, DaenerysCaptureConfig captureConfig) {
    // Returns false for every context and config, so each controller is created with the
    // multi-camera flag off.
    return false;
  }

  public static CameraController create(Context context, DaenerysCaptureConfig captureConfig,
      CameraController.StateCallback stateCallback,
      CameraController.CameraPositionChangeCallback positionChangeCallback,
      EglBase.Context glContext) {
    // The flag is computed on each call, so a change to useMultiCameraController applies to every
    // later create.
    boolean isMulti = useMultiCameraController(context, captureConfig);
    CameraController cameraControllerInstance =
        new CameraControllerImpl(context, captureConfig, stateCallback, null, isMulti,
            positionChangeCallback, glContext);
    return cameraControllerInstance;
  }
}
