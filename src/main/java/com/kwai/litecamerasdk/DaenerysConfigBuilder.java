/*
 * Supplies a preset capture configuration builder: defaultCaptureConfigBuilder fills in camera,
 * resolution, frame rate, audio and still-capture settings and hands back the builder unbuilt, so
 * callers can override fields before building. The class holds only static members and cannot be
 * instantiated.
 */
package com.kwai.litecamerasdk;

import com.kwai.litecamerasdk.models.CameraApiVersion;
import com.kwai.litecamerasdk.models.CameraOutputDataType;
import com.kwai.litecamerasdk.models.CameraStreamType;
import com.kwai.litecamerasdk.models.CaptureDeviceType;
import com.kwai.litecamerasdk.models.DaenerysCaptureConfig;
import com.kwai.litecamerasdk.models.DaenerysCaptureEdgeMode;
import com.kwai.litecamerasdk.models.DaenerysCaptureStabilizationMode;

public class DaenerysConfigBuilder {

  private static final float MIN_FACE_SIZE_RATIO = 0.277f;

  /**
   * Private so the class is used only through its static method.
   */
  private DaenerysConfigBuilder() {
  }

  static final public DaenerysCaptureConfig.Builder defaultCaptureConfigBuilder() {
    // Preview targets 720x1280 at 30 fps with the front camera and YUV output, while capture
    // width, height and minimum fps start at 0. Audio is 44100 Hz, one channel, 2 bytes per
    // sample, which is 44100 x 1 x 2 = 88200 bytes per second.
    DaenerysCaptureConfig.Builder builder = DaenerysCaptureConfig.newBuilder()
        .setCameraApiVersion(CameraApiVersion.kAndroidCameraAuto).setEnableHdr(false)
        .setTargetFps(30).setTargetMinFps(0).setUseFrontCamera(true)
        .setResolutionCaptureWidth(0).setResolutionCaptureHeight(0)
        .setResolutionWidth(720).setResolutionHeight(1280)
        .setResolutionMaxPreviewSize(1280).setResolutionMinPreviewSize(360)
        .setSampleRate(44100).setChannelCount(1).setBytesPerSample(2)
        .setEnableFaceDetectAutoExposure(true)
        .setEnableRecordingHintForFrontCamera(false)
        .setEnableRecordingHintForBackCamera(false)
        .setEnableCaptureImageUseZeroShutterLagIfSupport(false)
        .setDisableSetAdaptedCameraFps(false)
        .setCaptureStabilizationModeForBackCamera(
            DaenerysCaptureStabilizationMode.kStabilizationModeOff)
        .setCaptureStabilizationModeForFrontCamera(
            DaenerysCaptureStabilizationMode.kStabilizationModeOff)
        .setCameraStreamTypeForBackCamera(CameraStreamType.kCameraPreviewStream)
        .setCameraStreamTypeForFrontCamera(CameraStreamType.kCameraPreviewStream)
        .setEnableTimeStampCorrect(true)
        .setEdgeMode(DaenerysCaptureEdgeMode.kEdgeModeDefault)
        .setChangeFocusModeToContinuousVideoWhenManuallyFocusDone(false)
        .setMaxSystemTakePictureTimeMs(5000)
        .setSystemTakePictureFallbackThresholdTimeMs(2000)
        .setForbidSystemTakePicture(false)
        .setFrontCaptureDeviceType(CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera)
        .setBackCaptureDeviceType(CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera)
        .setDisableStabilization(false).setMirrorFrontCamera(true)
        .setCameraOutputDataType(CameraOutputDataType.kCameraOutputDataTypeYuv)
        .setEnableSystemTakePicture(true).setUseAspectRatioForTakePicture(false)
        .setUseMaxCaptureSizeForTakePicture(false);
    // System still capture is enabled with a 5000 ms limit and a 2000 ms fallback threshold;
    // stabilization stays off for both cameras and the front camera is mirrored.
    return builder;
  }
}
