/*
 * Applies tap-to-focus, continuous autofocus, face detection, exposure compensation and
 * auto-exposure lock through the camera1 API, on behalf of one Camera1Session. Each operation
 * reads the session's current Camera.Parameters, changes it and writes it back through the
 * session. The mode field tracks whether the controller is in Auto or Tap mode. The exposure range
 * and step are cached after the first nonzero read. Public entry points do nothing unless the
 * session and its camera are non-null, and they return 0 or false in that case.
 */
package com.kwai.litecamerasdk.videoCapture.cameras.camera1;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import com.kwai.litecamerasdk.models.DisplayLayout;
import com.kwai.litecamerasdk.utils.Size;
import com.kwai.litecamerasdk.videoCapture.cameras.AFAEController;
import com.kwai.litecamerasdk.videoCapture.cameras.CameraUtils;

import java.util.Arrays;

/**
 * Focus and metering areas implemented by camera1 API.
 */
public class Camera1AFAEController implements AFAEController {

  private static final String TAG = "Camera1AFAEController";
  private final Camera1Session session;
  /**
   * Records whether face detection was last started or stopped, so repeated requests with the same
   * value skip the camera call.
   */
  boolean enableFaceDetection = false;
  private float aeCompensation = 0;
  private int maxAeCompensation = 0;
  private int minAeCompensation = 0;
  private float exposureValueStep = 0;
  /**
   * Starts at Integer.MIN_VALUE so that the first setAECompensation call can never match the
   * cached step and skip the write.
   */
  private int exposureCompensation = Integer.MIN_VALUE;
  AFAEMode mode = AFAEMode.Auto;
  private boolean aeLocked = false;

  public Camera1AFAEController(Camera1Session session) {
    this.session = session;
  }

  @Override
  public AFAEMode getAFAEMode() {
    return mode;
  }

  @Override
  public void setAFAEAutoMode(boolean enableAutoFace) {
    if (!checkContextValid()) {
      return;
    }

    com.kwai.litecamerasdk.log.Log.d(TAG, "setAFAEAutoMode enableAutoFace = " + enableAutoFace);

    // Already in Auto: only face detection is toggled, and the focus and metering areas stay as
    // they are.
    if (this.mode == AFAEMode.Auto) {
      setFaceDetectionEnabled(enableAutoFace);
      return;
    } else {
      this.mode = AFAEMode.Auto;
      // Areas are cleared before switching to continuous focus, so a leftover tap region does not
      // keep driving focus or metering in Auto mode.
      clearMeteringRegions();
      setFocusMode(mode);
      setFaceDetectionEnabled(enableAutoFace);
    }

  }

  @Override
  public void setAFAETapMode() {
    if (!checkContextValid()) {
      return;
    }

    if (this.mode == AFAEMode.Tap) {
      return;
    } else {
      this.mode = AFAEMode.Tap;
      // Tap mode turns face detection off and selects FOCUS_MODE_AUTO. The focus point itself
      // comes later from setAFAEMeteringRegions.
      setFaceDetectionEnabled(false);
      setFocusMode(mode);
    }
  }

  @Override
  public void setAFAEMeteringRegions(Rect[] regions, int[] areaWeights, int previewWidth,
      int previewHeight, DisplayLayout displayLayout) {

    if (!checkContextValid()) {
      return;
    }

    // Any running focus sweep is cancelled first. A failure is only logged, so the new areas are
    // still applied.
    try {
      session.camera.cancelAutoFocus();
    } catch (RuntimeException e) {
      com.kwai.litecamerasdk.log.Log.e(TAG, "cancelAutoFocus failed");
    }

    Camera.Parameters cameraParameters = session.getCameraParameters();
    if (cameraParameters == null) {
      return;
    }

    // Only regions[0] and areaWeights[0] are used. The rect is mapped from preview-view pixels
    // into the camera's -1000..1000 area space by the session's matrix.
    Matrix matrix = session.getMatrixViewToArea(new Size(previewWidth, previewHeight), displayLayout);
    RectF dstRectF = new RectF();
    matrix.mapRect(dstRectF, CameraUtils.rectToRectF(regions[0]));
    Rect focusRect = CameraUtils.rectFToRect(dstRectF);
    // If the mapped rect has no overlap with the valid area, nothing is written and no focus is
    // triggered.
    if (!Camera1Utils.clampValidCameraArea(focusRect)) {
      return;
    }

    com.kwai.litecamerasdk.log.Log.d(TAG, "max metering regions: " + cameraParameters.getMaxNumMeteringAreas());

    if (cameraParameters.getMaxNumMeteringAreas() > 0) {
      cameraParameters.setMeteringAreas(Arrays.asList(new Camera.Area(focusRect, areaWeights[0])));
    }

    if (cameraParameters.getMaxNumFocusAreas() > 0) {
      cameraParameters.setFocusAreas(Arrays.asList(new Camera.Area(focusRect, areaWeights[0])));
    }

    // When the config asks to return to continuous focus afterwards, a one-shot auto sweep is
    // forced first. The callback then cancels it and restores the continuous mode that suits the
    // session type.
    if (session.cameraSessionConfig.changeFocusModeToContinuousVideoWhenManuallyFocusDone) {
      cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    session.setCameraParameters(cameraParameters);

    try {
      com.kwai.litecamerasdk.log.Log.d(TAG, "change focus mode to auto: " + session.cameraSessionConfig .changeFocusModeToContinuousVideoWhenManuallyFocusDone);

      if (session.cameraSessionConfig.changeFocusModeToContinuousVideoWhenManuallyFocusDone) {
        session.camera.autoFocus(new Camera.AutoFocusCallback() {
          @Override
          public void onAutoFocus(boolean success, Camera camera) {
            session.camera.cancelAutoFocus();
            // The mode field is not changed here, so the controller's reported mode and the
            // camera's focus mode can differ after a tap.
            setFocusMode(AFAEMode.Auto);
          }
        });
      } else {
        session.camera.autoFocus(null);
      }

    } catch (RuntimeException e) {
      com.kwai.litecamerasdk.log.Log.e(TAG, "autoFocus failed");
    }
  }

  @Override
  public void setAECompensation(float ev) {

    if (!checkContextValid()) {
      return;
    }

    // Maps ev to a device step. The device range is split in half and ev is scaled by that half,
    // then clamped. For example, min -12 and max 12 give center 12, so ev 0.5 gives step 6 and ev
    // 2 is clamped to 12.
    int max = getMaxAECompensation();
    int min = getMinAECompensation();
    if (max <= min) {
      return;
    }

    int center = (max - min) / 2;
    int step = (int) (ev * center);
    step = Math.min(Math.max(min, step), max);
    // The cache is updated before parameters are fetched, so if parameters are unavailable a later
    // identical request is skipped.
    if (exposureCompensation == step) {
      return;
    }
    exposureCompensation = step;
    Camera.Parameters cameraParameters = session.getCameraParameters();
    if (cameraParameters == null) {
      return;
    }
    cameraParameters.setExposureCompensation(step);
    session.setCameraParameters(cameraParameters);
  }

  @Override
  public float getAECompensation() {
    if (!checkContextValid()) {
      return 0;
    }

    Camera.Parameters cameraParameters = session.getCameraParameters();
    if (cameraParameters == null) {
      return 0;
    }
    // This inverts setAECompensation. With a range of -12..12 and a current value of 6, the result
    // is 6 / 24 * 2 = 0.5.
    int center = getMaxAECompensation() - getMinAECompensation();
    if (center == 0) {
      return 0;
    }
    return (cameraParameters.getExposureCompensation() * 1f / center) * 2;
  }

  @Override
  public int getMaxAECompensation() {

    if (!checkContextValid()) {
      return 0;
    }

    // A zero cache means the value has not been read yet, so a device whose maximum really is 0 is
    // queried again on every call.
    if (maxAeCompensation != 0) {
      return maxAeCompensation;
    }
    Camera.Parameters cameraParameters = session.getCameraParameters();
    if (cameraParameters == null) {
      return 0;
    }
    maxAeCompensation = cameraParameters.getMaxExposureCompensation();
    return maxAeCompensation;
  }

  @Override
  public int getMinAECompensation() {

    if (!checkContextValid()) {
      return 0;
    }

    if (minAeCompensation != 0) {
      return minAeCompensation;
    }
    Camera.Parameters cameraParameters = session.getCameraParameters();
    if (cameraParameters == null) {
      return 0;
    }
    minAeCompensation = cameraParameters.getMinExposureCompensation();
    return minAeCompensation;
  }

  @Override
  public float getExposureValueStep() {

    if (!checkContextValid()) {
      return 0;
    }

    // The step is cached after the first nonzero read. A step of 0 is queried again on each call.
    if (exposureValueStep != 0) {
      return exposureValueStep;
    }
    Camera.Parameters cameraParameters = session.getCameraParameters();
    if (cameraParameters == null) {
      return 0;
    }
    exposureValueStep = cameraParameters.getExposureCompensationStep();
    return exposureValueStep;
  }

  private void clearMeteringRegions() {
    Camera.Parameters cameraParameters = session.getCameraParameters();
    if (cameraParameters == null) {
      return;
    }

    // Areas are reset only when the device reports support for them, so setting them on cameras
    // without support is avoided.
    if (cameraParameters.getMaxNumMeteringAreas() > 0) {
      cameraParameters.setMeteringAreas(null);
    }
    if (cameraParameters.getMaxNumFocusAreas() > 0) {
      cameraParameters.setFocusAreas(null);
    }
    session.setCameraParameters(cameraParameters);
  }

  private void setFocusMode(AFAEMode mode) {
    Camera.Parameters cameraParameters = session.getCameraParameters();
    if (cameraParameters == null) {
      return;
    }

    // Starts from the current focus mode, so an unhandled enum value leaves the mode as it is.
    String oldFocusMode = cameraParameters.getFocusMode();
    String newFocus = oldFocusMode;
    switch (mode) {
      case Auto:
        // Video sessions get continuous-video focus and other sessions get continuous-picture
        // focus.
        if (session instanceof Camera1VideoMode) {
          newFocus = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
        } else {
          newFocus = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        }
        break;
      case Tap:
        newFocus = Camera.Parameters.FOCUS_MODE_AUTO;
        break;
      default:
        break;
    }

    // If the device does not list the chosen mode, the call returns and the focus mode stays
    // unchanged.
    if (!cameraParameters.getSupportedFocusModes().contains(newFocus)) {
      return;
    }
    // Parameters are written only when the mode actually changes, which avoids a needless
    // setParameters call.
    if (!newFocus.equals(oldFocusMode)) {
      cameraParameters.setFocusMode(newFocus);
      session.setCameraParameters(cameraParameters);
    }
  }

  private void setFaceDetectionEnabled(boolean enable) {
    if (enableFaceDetection == enable) {
      return;
    }
    Camera.Parameters cameraParameters = session.getCameraParameters();
    if (cameraParameters == null) {
      return;
    }
    // On devices that report no detectable faces, the flag is left unchanged and no call is made.
    if (cameraParameters.getMaxNumDetectedFaces() <= 0) {
      return;
    }
    try {
      if (enable) {
        session.camera.startFaceDetection();
      } else {
        session.camera.stopFaceDetection();
      }
    } catch (Exception e) {

    }
    // The flag follows the request even when the start or stop call threw.
    enableFaceDetection = enable;
  }

  private boolean checkContextValid() {
    return session != null && session.camera != null;
  }

  @Override
  public void reset() {
    aeCompensation = 0;
    mode = AFAEMode.Auto;
    aeLocked = false;
  }

  @Override
  public boolean setAutoExposureLock(boolean lock) {

    if (!checkContextValid()) {
      return false;
    }

    Camera.Parameters cameraParameters = session.getCameraParameters();
    if (cameraParameters == null) {
      return false;
    }
    if (!cameraParameters.isAutoExposureLockSupported()) {
      return false;
    }
    cameraParameters.setAutoExposureLock(lock);
    // The lock state is recorded only when the session reports that the parameters were applied.
    boolean result = session.setCameraParameters(cameraParameters);
    if (result) {
      aeLocked = lock;
    }
    return result;
  }
}
