/*
 * Maps the SDK's FlashMode values to camera1 flash-mode strings and back, and applies them through
 * the session's parameters. reset() reads the device's supported list and sets the cached mode to
 * OFF. It must run before getSupportedFlashModes or hasFlash return anything. setFlashMode writes
 * the parameters only when setFlashInternal reports a change.
 */
package com.kwai.litecamerasdk.videoCapture.cameras.camera1;

import android.hardware.Camera;

import com.kwai.litecamerasdk.videoCapture.cameras.FlashController;

import java.util.List;

final class Camera1FlashController implements FlashController {

  private static final String TAG = "Camera1FlashController";
  private final Camera1Session camera1Session;

  /**
   * currently flash mode
   */
  private FlashMode flashMode = FlashMode.FLASH_MODE_OFF;

  /**
   * the supported flash mode list
   */
  private FlashMode[] supportedFlashModes = new FlashMode[0];

  Camera1FlashController(Camera1Session camera1Session) {
    this.camera1Session = camera1Session;
  }

  @Override
  public FlashMode[] getSupportedFlashModes() {
    return supportedFlashModes;
  }

  @Override
  public void setFlashMode(final FlashMode mode) {

    // The request is compared against the cached mode, not the camera's current setting. Asking
    // for the mode the controller already believes is set does nothing.
    if (flashMode == mode) {
      return;
    }

    Camera.Parameters cameraParameters = camera1Session.getCameraParameters();
    if (cameraParameters == null) {
      return;
    }

    boolean result = setFlashInternal(cameraParameters, mode);
    if (result) {
      // This logs flashMode after setFlashInternal has updated it, so the applied mode is printed,
      // which may be OFF instead of the requested mode.
      com.kwai.litecamerasdk.log.Log.d(TAG, "setFlashMode mode = " + flashMode);
      camera1Session.setCameraParameters(cameraParameters);
    }
  }

  @Override
  public FlashMode getFlashMode() {
    return flashMode;
  }

  @Override
  public boolean hasFlash() {
    if (supportedFlashModes.length == 0) {
      return false;
    }
    // Reports true when more than one mode is listed, or when exactly one mode is listed and it is
    // not OFF. An OFF-only device reports false.
    return supportedFlashModes.length > 1
        || supportedFlashModes.length == 1 && supportedFlashModes[0] != FlashMode.FLASH_MODE_OFF;
  }

  private boolean setFlashInternal(Camera.Parameters parameters, FlashMode newMode) {
    if (parameters == null) {
      flashMode = newMode;
      return false;
    }
    final String newRawMode = ofRawFlashMode(newMode);
    final String oldRawMode = ofRawFlashMode(flashMode);
    List<String> supportedFlashModes = parameters.getSupportedFlashModes();
    // Decision order: use the requested mode if supported. Otherwise keep the old mode, with no
    // write, when that is supported. Otherwise force OFF and return true so the caller still
    // writes the parameters.
    if (supportedFlashModes != null && supportedFlashModes.contains(newRawMode)) {
      parameters.setFlashMode(newRawMode);
      flashMode = newMode;
      return true;
    }
    if (supportedFlashModes != null && supportedFlashModes.contains(oldRawMode)) {
      return false;
    }

    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    flashMode = FlashMode.FLASH_MODE_OFF;
    return true;
  }

  @Override
  public void reset() {
    Camera.Parameters parameters = camera1Session.getCameraParameters();
    if (parameters == null) {
      return;
    }
    // The cached mode is set to OFF without writing to the camera. If the device reports no list,
    // the supported list is cleared.
    flashMode = FlashMode.FLASH_MODE_OFF;
    try {
      List<String> supportFlashModes = parameters.getSupportedFlashModes();
      if (supportFlashModes != null) {
        FlashMode[] flashModes = new FlashMode[supportFlashModes.size()];
        int i = 0;
        for (String supportFlashMode : supportFlashModes) {
          // Any raw string without its own case maps to OFF, so the array can hold OFF more than
          // once.
          flashModes[i++] = ofFlashMode(supportFlashMode);
        }
        supportedFlashModes = flashModes;
      } else {
        supportedFlashModes = new FlashMode[0];
      }
    } catch (RuntimeException e) {
      // If reading the supported modes throws, the previous supported list is kept while the
      // cached mode stays OFF.
      e.printStackTrace();
    }
  }

  private static FlashMode ofFlashMode(String rawMode) {
    FlashMode mode;
    switch (rawMode) {
      case Camera.Parameters.FLASH_MODE_ON:
        mode = FlashMode.FLASH_MODE_ON;
        break;
      case Camera.Parameters.FLASH_MODE_TORCH:
        mode = FlashMode.FLASH_MODE_TORCH;
        break;
      case Camera.Parameters.FLASH_MODE_AUTO:
        mode = FlashMode.FLASH_MODE_AUTO;
        break;
      case Camera.Parameters.FLASH_MODE_RED_EYE:
        mode = FlashMode.FLASH_MODE_RED_EYE;
        break;
      default:
        mode = FlashMode.FLASH_MODE_OFF;
        break;
    }
    return mode;
  }

  private static String ofRawFlashMode(FlashMode flashMode) {
    String rawMode;
    switch (flashMode) {
      case FLASH_MODE_ON:
        rawMode = Camera.Parameters.FLASH_MODE_ON;
        break;
      case FLASH_MODE_TORCH:
        rawMode = Camera.Parameters.FLASH_MODE_TORCH;
        break;
      case FLASH_MODE_AUTO:
        rawMode = Camera.Parameters.FLASH_MODE_AUTO;
        break;
      case FLASH_MODE_RED_EYE:
        rawMode = Camera.Parameters.FLASH_MODE_RED_EYE;
        break;
      default:
        rawMode = Camera.Parameters.FLASH_MODE_OFF;
        break;
    }
    return rawMode;
  }
}
