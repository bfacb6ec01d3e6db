/*
 * Abstract camera source that concrete camera API back ends extend. It is a MediaSource, and
 * through the implemented interfaces it also offers zoom, flash and AF/AE control. It declares the
 * callbacks used to report state changes, open timing, captured frames, picture results and camera
 * position, plus the state and white balance enums. Two static checks decide which API versions
 * and capture device types count as supported, from the arguments alone. The abstract methods
 * cover sizes, configuration, preview, picture taking, fps, low light and disposal.
 */
package com.kwai.litecamerasdk.videoCapture;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.ExifInterface;

import com.kwai.litecamerasdk.media.MediaSource;
import com.kwai.litecamerasdk.models.CameraApiVersion;
import com.kwai.litecamerasdk.models.CaptureDeviceType;
import com.kwai.litecamerasdk.models.DaenerysCaptureConfig;
import com.kwai.litecamerasdk.models.DaenerysCaptureStabilizationMode;
import com.kwai.litecamerasdk.models.ErrorCode;
import com.kwai.litecamerasdk.models.TakePictureStats;
import com.kwai.litecamerasdk.stats.StatsHolder;
import com.kwai.litecamerasdk.utils.Size;
import com.kwai.litecamerasdk.video.VideoFrame;
import com.kwai.litecamerasdk.videoCapture.cameras.AFAEController;
import com.kwai.litecamerasdk.videoCapture.cameras.FlashController;
import com.kwai.litecamerasdk.videoCapture.cameras.ZoomController;

public abstract class CameraController extends MediaSource implements ZoomController,FlashController, AFAEController {
    abstract public CameraApiVersion getCameraApiVersion();
    /**
     * onStateChange receives both the previous and the next CameraState. onOpenCameraFailed
     * carries an ErrorCode together with the exception.
     */
    public interface StateCallback {
        void onStateChange(CameraController controller, CameraState curState, CameraState newState);
        void onOpenCameraFailed(ErrorCode errorCode, Exception e);
    }
    /**
     * Open timing callbacks: one time reading before opening, and the open and first-frame times
     * once the first frame arrives.
     */
    public interface OnCameraInitTimeCallback {
        void onCameraPrepareOpen(long cameraPrepareOpenTime);
        void onReceivedFirstFrame(long cameraOpenTime, long cameraFirstFrameTime);
    }
    /**
     * Receives each captured frame together with the controller that produced it.
     */
    public interface DataListener {
        void onVideoFrameCaptured(CameraController controller, VideoFrame frame);
    }
    /**
     * Picture results come back in three forms: stats, an error code on failure, and parsed EXIF
     * data.
     */
    public interface OnTakePictureCallback {
        void onTakePictureStats(TakePictureStats stats);
        void onCaptureImageError(ErrorCode errorCode);
        void onReceiveExif(ExifInterface exif);
    }
    public interface CameraPositionChangeCallback{
        void onCameraPositionChange(boolean isFront);
    }

    /**
     * White balance modes passed to setAWBMode.
     */
    public enum WhiteBalanceMode{
        Off, Auto, CloudyDaylight, Daylight, Fluorescent, Incandescent, Shade, Twilight, WarmFluorescent
    }

    /**
     * Lifecycle states reported through StateCallback.onStateChange.
     */
    public enum CameraState{
        IdleState, OpeningState, PreviewState, RecordingState, CapturingState, ClosingState
    }

    /**
     * Context is not read; the result depends only on version. CameraKit, Unit and Vivo return
     * false, and every other version returns true, including any value later added to the enum.
     */
    static public boolean supportApi(CameraApiVersion version, Context context) {
        switch (version) {
            case kAndroidCameraKit:
            case kAndroidCameraUnit:
            case kAndroidCameraVivo:
                return false;
            default:
                return true;
        }
    }

/**
 * Camera1 and Auto accept only the built-in wide-angle camera. Camera2 also accepts ultra-wide
 * unless ultraWideDisabled is set; for example, Camera2 with ultra-wide and ultraWideDisabled true
 * returns false. Any other version returns false for every type, and context is not read.
 */
static public boolean supportCaptureDeviceType(CaptureDeviceType type, boolean ultraWideDisabled, CameraApiVersion version, Context context) {
    switch (version) {
        case kAndroidCamera1:
        case kAndroidCameraAuto:
            return type == CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera;
        case kAndroidCamera2:
            return type == CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera ||
                    (!ultraWideDisabled && type == CaptureDeviceType.kCaptureDeviceTypeBuiltInUltraWideCamera);
        default:
            return false;
    }
}

    /**
     * Everything below is left to each camera API implementation.
     */
    abstract public int getCameraOrientation();
    abstract public Size getCameraCaptureSize();
    abstract public Size getPreviewSize();
    abstract public DaenerysCaptureConfig getConfig();
    abstract public Size[] getPreviewSizes();
    abstract public Size[] getPictureSizes();
    abstract public Size[] getRecordingSizes();

    abstract public float getHorizontalViewAngle();
    abstract public float getFocalLength();
    abstract public Size getPictureSize();
    abstract public CaptureDeviceType getCaptureDeviceType();
    abstract public void setCaptureDeviceType(CaptureDeviceType type);
    abstract public boolean supportTakePicture();
    abstract public DaenerysCaptureStabilizationMode getVideoStabilizationMode();
    abstract public void setVideoStabilizationMode(DaenerysCaptureStabilizationMode mode, boolean use30pModeIfNeed);
    abstract public boolean isFrontCamera();
    abstract public CameraState getState();
    abstract public void switchCamera(boolean isFront);
    public abstract void setAWBMode(WhiteBalanceMode mode);
    abstract public void setEnableHdr(boolean enable);
    abstract public boolean getEnableHdr();
    abstract public void resumePreview();
    abstract public void resumePreview(boolean withFreeze);
    abstract public void updatePreviewResolution(Size previewResolution);
    abstract public void takePicture(OnTakePictureCallback onTakePictureCallback);
    abstract public void takePicture(OnTakePictureCallback onTakePictureCallback, boolean ignoreFlashMode);
    abstract public void fallbackPictureCaptureConfig(TakePictureStats stats);
    abstract public void closeSubCamera();
    abstract public void openSubCamera();
    abstract public void stopPreview();
    abstract public void setZeroShutterLagIfSupportEnabled(boolean enabled);
    abstract public void markNextFramesToCapture(long cookie, int count);
    abstract public void updateFps(int fixedFps, int shaderFps);
    abstract public void dispose();
    abstract public boolean setLowLightStrategyEnabled(Activity activity, boolean isEnable);
    abstract public boolean supportLowLightBoost();
    abstract public void setEnableLowLightBoost(boolean isEnable);
    abstract public boolean getLowLightBoostEnabled();
    abstract public void setOnCameraInitTimeCallback(OnCameraInitTimeCallback callback);
    abstract public void setStats(StatsHolder stats);
    abstract public void beginConfiguration();
    abstract public void commitConfiguration();
    abstract public void updateResolutionCaptureConfig(int mPreviewWidth, int mPreviewHeight, int mScreenResolutionRatio);
    abstract public void updateDaenerysCaptureConfig(DaenerysCaptureConfig config);
    abstract public Camera getCamera();
    abstract public void setPreviewCallback();
    abstract public void setDisableStabilization(boolean b);
}
