/*
 * Drives autofocus, metering and exposure compensation of a Camera2Session by writing keys into
 * its shared previewBuilder and then calling startPreview so the restarted repeating request
 * carries them. Each setter first checks that the session has both a builder and characteristics.
 * The capabilities read from the characteristics decide which keys get written: AF modes, region
 * counts, face count, AE range and lock support. The controller also keeps its own copy of the
 * mode, the compensation step and the lock flag, which reset() puts back to defaults.
 */
package com.kwai.litecamerasdk.videoCapture.cameras.camera2;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Range;
import android.util.Rational;

import com.kwai.litecamerasdk.log.Log;
import com.kwai.litecamerasdk.models.DisplayLayout;
import com.kwai.litecamerasdk.utils.Size;
import com.kwai.litecamerasdk.videoCapture.cameras.AFAEController;
import com.kwai.litecamerasdk.videoCapture.cameras.CameraUtils;

/**
 * Focus, metering and exposure compensation through camera2 requests. Changes go on the preview
 * request, which is then restarted.
 */
public class Camera2AFAEController implements AFAEController {
  private static final String TAG = "Camera2AFAEController";
  /**
   * previewBuilder and characteristics are read from the session on every call, so a key written
   * here goes out with the session's next startPreview.
   */
  private final Camera2Session session;
  private AFAEMode mode = AFAEMode.Auto;
  /**
   * Compensation in camera steps as last sent, not the -1..1 value the caller passes.
   */
  private int exposureCompensation = 0;
  /**
   * Follows the lock only after a startPreview that reported success.
   */
  private boolean aeLocked = false;

  Camera2AFAEController(Camera2Session session) {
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
    Log.d(TAG, "setAFAEAutoMode enableAutoFace = " + enableAutoFace);
    mode = AFAEMode.Auto;
    // Continuous focus over the whole picture again.
    session.previewBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, null);
    // Null regions let the camera meter over the whole frame again.
    session.previewBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, null);
    // Trigger back to idle so this restart starts no new focus scan.
    session.previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
    setFocusMode(continuousFocusMode());
    // Simple face detection only when the caller asks for it and the camera reports at least one
    // detectable face; otherwise it is off.
    session.previewBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE,
        enableAutoFace && isFaceDetectSupported()
            ? CameraMetadata.STATISTICS_FACE_DETECT_MODE_SIMPLE : CameraMetadata.STATISTICS_FACE_DETECT_MODE_OFF);
    session.startPreview();
  }

  @Override
  public void setAFAETapMode() {
    // Entering tap mode again does nothing, so the preview is not restarted for nothing.
    if (!checkContextValid() || mode == AFAEMode.Tap) {
      return;
    }
    mode = AFAEMode.Tap;
    session.previewBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CameraMetadata.STATISTICS_FACE_DETECT_MODE_OFF);
    // Single-scan AUTO focus, which setAFAEMeteringRegions later triggers on the tapped region.
    setFocusMode(CameraMetadata.CONTROL_AF_MODE_AUTO);
    session.startPreview();
  }

  /**
   * Focuses and meters on the first region, given in view coordinates, mapped onto the sensor; a
   * region outside the sensor is ignored.
   */
  @Override
  public void setAFAEMeteringRegions(Rect[] regions, int[] areaWeights, int previewWidth, int previewHeight,
      DisplayLayout displayLayout) {
    if (!checkContextValid() || regions == null || regions.length == 0) {
      return;
    }
    // Only regions[0] is used, mapped from view coordinates through the session's view-to-area
    // matrix for this preview size and layout.
    Matrix matrix = session.getMatrixViewToArea(new Size(previewWidth, previewHeight), displayLayout);
    RectF mapped = new RectF();
    matrix.mapRect(mapped, CameraUtils.rectToRectF(regions[0]));
    Rect focusRect = CameraUtils.rectFToRect(mapped);
    // When clampValidCameraArea rejects the rectangle, the request is left unchanged.
    if (!Camera2Utils.clampValidCameraArea(session.characteristics, focusRect)) {
      return;
    }
    // Without weights the region gets the maximum metering weight.
    int weight = areaWeights != null && areaWeights.length > 0 ? areaWeights[0] : MeteringRectangle.METERING_WEIGHT_MAX;
    MeteringRectangle[] meteringRegions = {new MeteringRectangle(focusRect, weight)};
    Integer maxAf = session.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
    Integer maxAe = session.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
    // Each routine gets the region only when its max region count is at least one, so AF can take
    // a region that AE cannot.
    if (maxAf != null && maxAf > 0) {
      session.previewBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, meteringRegions);
    }
    if (maxAe != null && maxAe > 0) {
      session.previewBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, meteringRegions);
    }
    // START goes out once with this restart and is then set back to IDLE in the builder, so later
    // restarts of the same builder do not scan again.
    session.previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
    session.startPreview();
    session.previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
  }

  /** ev from -1 to 1 spans the camera's compensation range. */
  @Override
  public void setAECompensation(float ev) {
    if (!checkContextValid()) {
      return;
    }
    int max = getMaxAECompensation();
    int min = getMinAECompensation();
    if (max <= min) {
      return;
    }
    // center is half the span: for a range of -12..12 it is 12, so ev 0.5 gives step 6, ev 0.3
    // truncates to 3, and ev 2 is clamped to 12.
    int center = (max - min) / 2;
    int step = Math.min(Math.max(min, (int) (ev * center)), max);
    // An unchanged step skips the restart.
    if (step == exposureCompensation) {
      return;
    }
    exposureCompensation = step;
    session.previewBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, step);
    session.startPreview();
  }

  @Override
  public float getAECompensation() {
    int span = getMaxAECompensation() - getMinAECompensation();
    if (span == 0) {
      return 0;
    }
    // Reverse of setAECompensation on a symmetric range: step 6 over span 24 gives 6 / 24 * 2 =
    // 0.5.
    return exposureCompensation * 1f / span * 2;
  }

  @Override
  public int getMaxAECompensation() {
    Range<Integer> range = compensationRange();
    // 0 when characteristics or range are missing, which makes setAECompensation return early
    // because max <= min.
    return range == null ? 0 : range.getUpper();
  }

  @Override
  public int getMinAECompensation() {
    Range<Integer> range = compensationRange();
    return range == null ? 0 : range.getLower();
  }

  @Override
  public float getExposureValueStep() {
    if (session.characteristics == null) {
      return 0;
    }
    Rational step = session.characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
    // Size of one compensation step in EV, e.g. a step of 1/3 gives about 0.333; 0 when unknown.
    return step == null ? 0 : step.floatValue();
  }

  @Override
  public boolean setAutoExposureLock(boolean lock) {
    if (!checkContextValid()) {
      return false;
    }
    Boolean supported = session.characteristics.get(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE);
    // A camera that lacks AE lock, or does not report it, gets false and no request change.
    if (supported == null || !supported) {
      return false;
    }
    session.previewBuilder.set(CaptureRequest.CONTROL_AE_LOCK, lock);
    boolean result = session.startPreview();
    if (result) {
      aeLocked = lock;
    }
    return result;
  }

  @Override
  public void reset() {
    // Only the controller's fields are reset; keys already written into previewBuilder stay as
    // they are.
    mode = AFAEMode.Auto;
    exposureCompensation = 0;
    aeLocked = false;
  }

  private Range<Integer> compensationRange() {
    return session.characteristics == null ? null
        : session.characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
  }

  private int continuousFocusMode() {
    // Video sessions get CONTINUOUS_VIDEO focus, all others CONTINUOUS_PICTURE.
    return session instanceof Camera2VideoMode
        ? CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO : CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
  }

  /** A focus mode the camera lacks leaves the request as it is. */
  private void setFocusMode(int afMode) {
    int[] afModes = session.characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
    if (CameraUtils.isContains(afModes, afMode)) {
      session.previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, afMode);
    }
  }

  private boolean isFaceDetectSupported() {
    // A missing or zero max face count means the camera has no face detection.
    Integer maxFaces = session.characteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT);
    return maxFaces != null && maxFaces > 0;
  }

  private boolean checkContextValid() {
    return session.previewBuilder != null && session.characteristics != null;
  }
}
