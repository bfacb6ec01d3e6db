/*
 * Contract for one open camera session, which a controller drives. The session delivers frames and
 * function failures through CameraDataListener, and reports creation success, failure, first-frame
 * timing, preview restarts and prepare time through CreateSessionCallback. It exposes the sizes,
 * id, facing, orientation and optics of the opened camera, along with HDR, stabilization, fps and
 * picture settings. Zoom, flash and AF/AE are reached through the controller objects its getters
 * return.
 */
package com.kwai.litecamerasdk.videoCapture;

import com.kwai.litecamerasdk.models.CaptureDeviceType;
import com.kwai.litecamerasdk.models.DaenerysCaptureStabilizationMode;
import com.kwai.litecamerasdk.models.DaenerysCaptureStabilizationType;
import com.kwai.litecamerasdk.models.ErrorCode;
import com.kwai.litecamerasdk.utils.Size;
import com.kwai.litecamerasdk.video.VideoFrame;
import com.kwai.litecamerasdk.videoCapture.cameras.AFAEController;
import com.kwai.litecamerasdk.videoCapture.cameras.FlashController;
import com.kwai.litecamerasdk.videoCapture.cameras.ZoomController;

public interface CameraSession {
    /**
     * Besides frames, reports a failed camera function as an ErrorCode plus a numeric function id.
     */
    public interface CameraDataListener{
        void onVideoFrameCaptured(CameraSession session, VideoFrame frame);
        void onReportCameraFunctionFailed(ErrorCode errorCode, int functionId);
    }

    /**
     * Failure kind passed to onFailure: a general error or a lost connection.
     */
    public enum FailureType {
        ERROR,
        DISCONNECTED,
    }

    /**
     * onDone hands over the created session. onFailure carries the FailureType, an ErrorCode and
     * the exception.
     */
    public interface CreateSessionCallback {
        void onDone(CameraSession session);
        void onFailure(FailureType error, ErrorCode errorCode, Exception e);
        void onReceivedFirstFrame(long cameraOpenTime, long cameraFirstFrameTime);
        void onRestartPreview();
        void onPrepareOpen(long cameraPrepareOpenTime);
    }

    public Size getCameraCaptureSize();
    public Size getPreviewCropSize();
    public Size getPictureCropSize();
    public CaptureDeviceType getCaptureDeviceType();
    public void setCaptureDeviceType(CaptureDeviceType type);
    boolean supportPictureHdr();
    boolean supportPreviewHdr();
    void setEnableHdr(boolean enable);
    public Size[] getPictureSizes();
    public Size[] getPreviewSizes();
    public Size[] getRecordingSizes();

    public float getHorizontalViewAngle();
    public String getCameraId();
    public boolean isFrontCamera();
    public int getCameraOrientation();
    public float getFocalLength();

    void stop();

    void updateRequestPictureConfig(int pictureWidth, int pictureHeight, boolean strict);

    boolean supportTakePicture();
    void takePicture(CameraController.OnTakePictureCallback onTakePictureCallback, boolean useFlash);

    ZoomController getZoomController();

    FlashController getFlashController();

    public AFAEController getAFAEController();

    DaenerysCaptureStabilizationType getVideoStabilizationType();
    void setVideoStabilizationMode(DaenerysCaptureStabilizationMode mode, boolean use30pModeIfNeed);

    void updatePreviewResolution(Size previewResolution);

    void resetRequestPreviewSize(int previewWidth, int previewHeight, int previewRatio);

    void enableVideoStabilizationIfSupport(boolean enabled);

    void setZeroShutterLagIfSupportEnabled(boolean enabled);

    void markNextFramesToCapture(long cookie, int count);

    /**
     * Unlike CameraController.updateFps, this returns a boolean result.
     */
    boolean updateFps(int fixedFps, int shaderFps);

    /**
     * Takes the fps range as separate minimum and maximum values and returns a boolean result.
     */
    boolean setAdaptedCameraFps(int minFps, int maxFps);

    int getMaxPreviewFps();
}
