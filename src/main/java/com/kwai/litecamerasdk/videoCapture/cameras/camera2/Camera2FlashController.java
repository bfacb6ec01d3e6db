package com.kwai.litecamerasdk.videoCapture.cameras.camera2;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;

import com.kwai.litecamerasdk.log.Log;
import com.kwai.litecamerasdk.videoCapture.cameras.FlashController;

import java.util.ArrayList;
import java.util.List;

/**
 * Flash control through camera2 requests. Torch is a flash mode of the preview request; on, auto and
 * red-eye act through the auto-exposure mode of the precapture and still-capture requests.
 */
public class Camera2FlashController implements FlashController {
  private static final String TAG = "Camera2FlashController";
  private final Camera2Session session;
  private FlashMode flashMode = FlashMode.FLASH_MODE_OFF;
  private FlashMode[] supportedFlashModes = new FlashMode[0];

  Camera2FlashController(Camera2Session session) {
    this.session = session;
  }

  @Override
  public FlashMode[] getSupportedFlashModes() {
    return supportedFlashModes;
  }

  @Override
  public boolean hasFlash() {
    return supportedFlashModes.length > 1;
  }

  @Override
  public FlashMode getFlashMode() {
    return flashMode;
  }

  /** An unsupported mode is ignored; the preview request is updated and restarted. */
  @Override
  public void setFlashMode(FlashMode mode) {
    if (flashMode == mode || !isSupported(mode)) {
      return;
    }
    flashMode = mode;
    Log.d(TAG, "setFlashMode mode = " + flashMode);
    if (session.previewBuilder == null) {
      return;
    }
    session.previewBuilder.set(CaptureRequest.FLASH_MODE,
        mode == FlashMode.FLASH_MODE_TORCH ? CameraMetadata.FLASH_MODE_TORCH : CameraMetadata.FLASH_MODE_OFF);
    session.startPreview();
  }

  /** The flash unit decides on the still shot through the auto-exposure mode. */
  public void updateCaptureAEMode(CaptureRequest.Builder builder) {
    int aeMode;
    switch (flashMode) {
      case FLASH_MODE_ON:
        aeMode = CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH;
        break;
      case FLASH_MODE_AUTO:
        aeMode = CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH;
        break;
      case FLASH_MODE_RED_EYE:
        aeMode = CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE;
        break;
      default:
        aeMode = CameraMetadata.CONTROL_AE_MODE_ON;
        break;
    }
    builder.set(CaptureRequest.CONTROL_AE_MODE, aeMode);
  }

  /** Back to plain auto exposure once the precapture is sent. */
  public void resetCaptureAEMode(CaptureRequest.Builder builder) {
    builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
  }

  /** Fires the flash on the still shot when it is required, or keeps the torch on. */
  public void updateCaptureFlashMode(CaptureRequest.Builder builder, boolean isFlashRequired) {
    if (flashMode == FlashMode.FLASH_MODE_TORCH) {
      builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
    } else if (isFlashRequired) {
      builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_SINGLE);
    } else {
      builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
    }
  }

  /** Reads which modes the camera offers: off always; the others only with a flash unit. */
  @Override
  public void reset() {
    flashMode = FlashMode.FLASH_MODE_OFF;
    if (session.characteristics == null) {
      return;
    }
    List<FlashMode> modes = new ArrayList<>();
    modes.add(FlashMode.FLASH_MODE_OFF);
    Boolean available = session.characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
    if (available != null && available) {
      modes.add(FlashMode.FLASH_MODE_TORCH);
      int[] aeModes = session.characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
      if (aeModes != null) {
        for (int aeMode : aeModes) {
          if (aeMode == CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH) {
            modes.add(FlashMode.FLASH_MODE_ON);
          } else if (aeMode == CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH) {
            modes.add(FlashMode.FLASH_MODE_AUTO);
          } else if (aeMode == CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE) {
            modes.add(FlashMode.FLASH_MODE_RED_EYE);
          }
        }
      }
    }
    supportedFlashModes = modes.toArray(new FlashMode[0]);
  }

  private boolean isSupported(FlashMode mode) {
    for (FlashMode supported : supportedFlashModes) {
      if (supported == mode) {
        return true;
      }
    }
    return false;
  }
}
