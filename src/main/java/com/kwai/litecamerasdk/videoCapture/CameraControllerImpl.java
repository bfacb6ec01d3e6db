/*
 * Runs one camera capture session at a time and routes almost every request through a private
 * camera HandlerThread, so opening, configuring and closing happen in order on that thread. Most
 * setters store the wanted value and post a task that forwards it to the current CameraSession
 * only while the CameraStateHolder reports it available. Getters read the session directly or
 * return fixed defaults when there is none. Opening goes RetryStartPreviewHelper →
 * startPreviewImpl → openCameraSession → CameraSessionFactory, and SessionCreateListener installs
 * the result. Frames arrive through cameraDataListener, and stats go to a weakly held StatsHolder.
 */
package com.kwai.litecamerasdk.videoCapture;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.kwai.litecamerasdk.DaenerysConfigBuilder;
import com.kwai.litecamerasdk.KSCameraSDKException;
import com.kwai.litecamerasdk.log.Log;
import com.kwai.litecamerasdk.models.CameraApiVersion;
import com.kwai.litecamerasdk.models.CameraCapability;
import com.kwai.litecamerasdk.models.CaptureDeviceType;
import com.kwai.litecamerasdk.models.DaenerysCaptureConfig;
import com.kwai.litecamerasdk.models.DaenerysCaptureEdgeMode;
import com.kwai.litecamerasdk.models.DaenerysCaptureStabilizationMode;
import com.kwai.litecamerasdk.models.DisplayLayout;
import com.kwai.litecamerasdk.models.ErrorCode;
import com.kwai.litecamerasdk.models.TakePictureStats;
import com.kwai.litecamerasdk.render.OpengGL.EglBase;
import com.kwai.litecamerasdk.stats.StatsHolder;
import com.kwai.litecamerasdk.utils.RetryStartPreviewHelper;
import com.kwai.litecamerasdk.utils.Size;
import com.kwai.litecamerasdk.video.VideoFrame;
import com.kwai.litecamerasdk.videoCapture.cameras.AFAEController;
import com.kwai.litecamerasdk.videoCapture.cameras.CameraResolutionRequest;
import com.kwai.litecamerasdk.videoCapture.cameras.CameraUtils;
import com.kwai.litecamerasdk.videoCapture.cameras.FlashController;
import com.kwai.litecamerasdk.videoCapture.cameras.ZoomController;
import com.kwai.litecamerasdk.videoCapture.cameras.camera1.Camera1Session;
import com.kwai.litecamerasdk.videoCapture.cameras.camera2.Camera2Session;
import com.kwai.litecamerasdk.videoCapture.cameras.camera2.vendor.CompatibleHelper;
import com.kwai.litecamerasdk.videoCapture.compatibility.blacklists.BlackListHelper;
import com.kwai.litecamerasdk.videoCapture.compatibility.blacklists.SetAdaptedCameraFpsBlackList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Concrete CameraController. Fields marked volatile or static volatile are the ones written on
 * caller threads and read on the camera thread. Most other mutable state is meant to be touched
 * from posted tasks only.
 */
public class CameraControllerImpl extends CameraController {
    private final static String TAG = "CameraControllerImpl";

    /**
     * Permission names in the form hasPermissionsGranted takes: camera plus audio recording.
     */
    private static final String[] VIDEO_PERMISSIONS = {
            android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO
    };

    private final static boolean SYNC_OPEN_CLOSE_CAMERA = false;

    /**
     * Floor for the adapted frame rate. setAdaptedCameraFps never requests less than this. It
     * ignores every request while targetFps is below it.
     */
    private final static int FPS_MIN_THRESHOLD = 20;

    /**
     * Process-wide cache for getNumberOfCameras. Zero means not queried yet, and a positive count
     * is never queried again, whatever API version a later caller passes.
     */
    private static int sCameraNumbers = 0;

    /**
     * Held weakly so the controller does not keep the stats holder alive. Each use calls get() and
     * skips the report when it returns null.
     */
    private WeakReference<StatsHolder> stats;
    private CameraStateHolder stateHolder;

    private final Context context;

    /**
     * Working copy of the capture config. It is replaced through toBuilder() instead of being
     * changed in place. After initWithDaenerysCaptureConfig its resolution width and height are
     * never zero.
     */
    private DaenerysCaptureConfig config;
    /**
     * Sizes below are copied from the session in resetSize. They stay null until the first session
     * opens, and closing a session does not clear them.
     */
    private Size previewCropSize;
    private Size cameraCaptureSize;
    private Size pictureCropSize;
    private Size[] previewSizes;
    private Size[] recordingSizes;
    private Size[] pictureSizes;
    /**
     * Values from here to isPictureHdrSupported are cached from the session in reset(). They keep
     * the last session's values after it closes.
     */
    private float horizontalViewAngle;
    private float focalLength;
    private DaenerysCaptureEdgeMode edgeMode;
    private boolean disableStabilization = false;
    private int cameraOrientation;
    private int maxPreviewFps;
    private boolean isPreviewHdrSupported;
    private boolean isPictureHdrSupported;
    /**
     * Which lens the next session opens. It is forced to false on devices that report fewer than
     * two cameras.
     */
    private boolean useFrontCamera;
    /**
     * Resolved API version. initCameraApiVersion maps the requested Kit, Unit, Vivo and Auto
     * values through Auto to whatever CameraUtils picks for the device.
     */
    private CameraApiVersion cameraApiVersion;
    private boolean enableFaceDetectAutoExposure;
    /**
     * Recording hints are only ever true when the resolved API is kAndroidCamera1, whatever the
     * config asks for.
     */
    private boolean recordingHintEnabledForFrontCamera;
    private boolean recordingHintEnabledForBackCamera;
    private boolean enableSimulateMultiCamera = false;
    private boolean enableDumpDepth = false;
    private boolean zeroShutterLagIfSupportEnabled;
    private float defaultAECompensation;

    /**
     * Volatile because openSubCamera() and closeSubCamera() write it on the caller's thread, while
     * posted tasks and SessionCreateListener read it on the camera thread.
     */
    private volatile boolean openSubCamera = false;
    private boolean enableLowlightBoost = false;

    private CameraController.CameraPositionChangeCallback cameraPositionChangeCallback = null;

    // Video
    private DataListener dataListener;

    private OnCameraInitTimeCallback onCameraInitTimeCallback;

    // Camera thread.
    private final Handler cameraThreadHandler;

    /**
     * Frame rate last requested through setAdaptedCameraFps. It is reset to targetFps on every
     * open and on every updateFps.
     */
    private int adaptedFrameRate = 30;

    private int targetFps;
    private int targetMinFps;

    private CameraSession currentSession = null;
    /**
     * Receives frames and failure reports from whichever session is running. Frames are checked
     * against currentSession before any are passed on.
     */
    private final CameraSession.CameraDataListener cameraDataListener = new CameraSession.CameraDataListener() {
        @Override
        public void onVideoFrameCaptured(CameraSession session, VideoFrame videoFrame) {
            // After dispose, incoming frames are dropped without running their texture release.
            if (disposed) {
                return;
            }

            // Frames from any session other than currentSession are dropped. Their
            // textureNotUsedRunnable runs first so the texture is given back instead of leaking.
            if (session != currentSession) {
                if (videoFrame.textureNotUsedRunnable != null) {
                    videoFrame.textureNotUsedRunnable.run();
                }
                Log.d(TAG, "on byte buffer frame from another session.");
                return;
            }
            // With no sinks the texture is released at once, but the frame still goes on to the
            // data listener or to publishMediaFrame below.
            if (!hasSinks() && videoFrame.textureNotUsedRunnable != null) {
                videoFrame.textureNotUsedRunnable.run();
            }

            // A data listener, when one was given, takes every frame in place of the built-in
            // publishing path.
            if (dataListener != null) {
                dataListener.onVideoFrameCaptured(CameraControllerImpl.this, videoFrame);
            } else {
                publishMediaFrame(videoFrame);
                // Simulated multi-camera republishes the same frame object with source id 1, so
                // consumers see a second source. The id is set on the shared attributes after the
                // first publish.
                if (enableSimulateMultiCamera && cameraApiVersion != CameraApiVersion.kAndroidCameraUnit) {
                    videoFrame.attributes.setSourceId(1);
                    publishMediaFrame(videoFrame);
                }
            }
        }

        @Override
        public void onReportCameraFunctionFailed(ErrorCode errorCode, int value) {
            // Guards the case where stats has no reference at all, as well as a reference that was
            // collected.
            if (stats == null) {
                return;
            }
            final StatsHolder holder = stats.get();
            if (holder != null) {
                holder.reportCameraFunctionFailed(errorCode, value);
            }
        }
    };

    /**
     * Built from config in initWithDaenerysCaptureConfig and handed to the factory on every open.
     */
    private CameraResolutionRequest resolutionRequest;

    private boolean enableHdr = false;

    /**
     * Set when a close is asked for while a session is still opening. SessionCreateListener.onDone
     * performs the close as soon as the open finishes, and startPreviewImpl clears it to cancel
     * the pending close.
     */
    private volatile boolean waitForCloseSession;
    /**
     * Set on the camera thread by dispose. Once true, frames are dropped and the open callbacks
     * finish the teardown through disposeInternal.
     */
    private volatile boolean disposed;
    private RetryStartPreviewHelper mRetryStartPreviewHelper;
    private Activity currentActivity = null;

    /**
     * Static, so it covers every instance in the process. It only goes from false to true: through
     * the config, the device blacklist, or a failed setAdaptedCameraFps.
     */
    private static volatile boolean disableSetAdaptedCameraFps = false;

    private EglBase.Context eglContext;

    /**
     * Order matters. The thread and handler come first because the retry helper needs the handler.
     * stateHolder needs the helper for failure routing. Config init comes before
     * defaultAECompensation is read.
     */
    public CameraControllerImpl(final Context context, DaenerysCaptureConfig config, final StateCallback stateCallback,
                                CameraController.DataListener dataListener, final boolean useFl, CameraController.CameraPositionChangeCallback callback,
                                EglBase.Context eglContext) {
        this.dataListener = dataListener;
        this.context = context;
        this.disableStabilization = config.getDisableStabilization();
        cameraPositionChangeCallback = callback;
        this.eglContext = eglContext;
        this.openSubCamera = config.getOpenSubCamera();

        Log.i(TAG, "CameraControllerImpl disableStabilization: " + this.disableStabilization);

        // Camera thread.
        final HandlerThread thread = new HandlerThread("CameraThread");
        // Every posted task runs on this looper, so they run one at a time in the order posted.
        thread.start();
        cameraThreadHandler = new Handler(thread.getLooper());
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(1);
            }
        });

        // The helper decides when to start or retry preview. execStartPreview goes through
        // startPreviewImpl, which posts again onto the camera thread.
        mRetryStartPreviewHelper = new RetryStartPreviewHelper(new RetryStartPreviewHelper.RetryStartPreviewHelperListener() {
            @Override
            public void execStartPreview() {
                startPreviewImpl();
            }

            @Override
            public void execOpenCameraFailed(ErrorCode errCode, Exception exception) {
                // stats is assigned just after the helper is built. This callback only runs later,
                // once the reference exists.
                StatsHolder holder = stats.get();
                if (holder != null) {
                    holder.onOpenCameraFailed(errCode.getNumber());
                }

                if (stateCallback != null) stateCallback.onOpenCameraFailed(errCode, exception);
            }
        }, cameraThreadHandler, useFl);

        // Starts as an empty reference, so stats.get() returns null until setStats is called.
        stats = new WeakReference<>(null);
        // State changes are forwarded to the caller with this controller as the source. Open
        // failures go to the retry helper first, and it reaches the caller through
        // execOpenCameraFailed.
        stateHolder = new CameraStateHolder(new StateCallback() {
            @Override
            public void onStateChange(CameraController self, CameraState state, CameraState prevState) {
                if (stateCallback != null) {
                    stateCallback.onStateChange(CameraControllerImpl.this, state, prevState);
                }
            }

            @Override
            public void onOpenCameraFailed(ErrorCode code, Exception exception) {
                mRetryStartPreviewHelper.onCameraOpenFailed(code, exception);
            }
        });
        initWithDaenerysCaptureConfig(config);

        // No session exists yet, so getAECompensation() returns 0f here.
        // resetAECompensationFromNative therefore restores 0f.
        defaultAECompensation = getAECompensation();
    }

    /**
     * Shorthand with no data listener, useFl false and no camera position callback.
     */
    public CameraControllerImpl(Context context, DaenerysCaptureConfig config, StateCallback stateCallback, EglBase.Context eglContext) {
        this(context, config, stateCallback, null, false, null, eglContext);
    }

    /**
     * Rebuilds every config-derived field. It runs from the constructor and, through
     * updateDaenerysCaptureConfig, on the camera thread while idle.
     */
    public void initWithDaenerysCaptureConfig(DaenerysCaptureConfig config) {
        this.config = DaenerysCaptureConfig.newBuilder(config)
                .build();

        // If either dimension is zero, both are replaced by the default builder's resolution. For
        // example, 0 by 720 becomes the default width and height pair, not default width by 720.
        if (this.config.getResolutionWidth() == 0
                || this.config.getResolutionHeight() == 0) {
            DaenerysCaptureConfig defaultConfig = DaenerysConfigBuilder.defaultCaptureConfigBuilder().build();
            this.config = this.config.toBuilder()
                    .setResolutionWidth(defaultConfig.getResolutionWidth())
                    .setResolutionHeight(defaultConfig.getResolutionHeight())
                    .build();
        }

        // Resolved before the camera count is read, because the first getNumberOfCameras call
        // chooses its query by API version and then caches the result.
        this.cameraApiVersion = initCameraApiVersion(true);

        useFrontCamera = getNumberOfCameras(context, cameraApiVersion) >= 2 ? this.config.getUseFrontCamera() : false;

        // The preview request may be cropped. The picture request uses its own width and height,
        // separate from the capture size.
        resolutionRequest = new CameraResolutionRequest();
        resolutionRequest.requestCaptureSize = new Size(this.config.getResolutionCaptureWidth(), this.config.getResolutionCaptureHeight());
        resolutionRequest.requestPreviewSize = new Size(this.config.getResolutionWidth(), this.config.getResolutionHeight());
        resolutionRequest.requestMaxPreviewSize = this.config.getResolutionMaxPreviewSize();
        resolutionRequest.requestMinPreviewSize = this.config.getResolutionMinPreviewSize();
        resolutionRequest.requestPreviewSizeCanCrop = true;
        resolutionRequest.requestPictureSize = new Size(this.config.getCapturePictureWidth(), this.config.getCapturePictureHeight());
        resolutionRequest.requestCaptureAspectRatio = this.config.getAspectRatio();
        resolutionRequest.useAspectRatioForTakePicture = this.config.getUseAspectRatioForTakePicture();
        resolutionRequest.useMaxCaptureSizeForTakePicture = this.config.getUseMaxCaptureSizeForTakePicture();

        this.enableFaceDetectAutoExposure = this.config.getEnableFaceDetectAutoExposure();
        this.recordingHintEnabledForFrontCamera = this.config.getEnableRecordingHintForFrontCamera()
                && this.cameraApiVersion == CameraApiVersion.kAndroidCamera1;
        this.recordingHintEnabledForBackCamera = this.config.getEnableRecordingHintForBackCamera()
                && this.cameraApiVersion == CameraApiVersion.kAndroidCamera1;
        this.targetMinFps = this.config.getTargetMinFps();
        this.targetFps = this.config.getTargetFps();

        // The adapted rate starts at the target, so setAdaptedCameraFps skips requests equal to
        // max(fps, 20) only when that equals the current rate.
        this.adaptedFrameRate = this.config.getTargetFps();

        this.enableHdr = this.config.getEnableHdr();
        this.edgeMode = this.config.getEdgeMode();

        this.disableStabilization = this.config.getDisableStabilization();
        Log.i(TAG, "initWithDaenerysCaptureConfig disableStabilization: " + this.disableStabilization);

        this.zeroShutterLagIfSupportEnabled = this.config.getEnableCaptureImageUseZeroShutterLagIfSupport();

        // Checked only while still false. A later config with the flag off cannot turn the feature
        // back on.
        if (!disableSetAdaptedCameraFps) {
            disableSetAdaptedCameraFps = this.config.getDisableSetAdaptedCameraFps()
                    || BlackListHelper.isInBlackListByBrandAndModel(SetAdaptedCameraFpsBlackList.BRAND_MODEL_BLACK_LIST);
        }

        Log.i(TAG, "videoStabilizationMode = " + getStabilizationMode());
    }

    @Override
    public void updateDaenerysCaptureConfig(final DaenerysCaptureConfig config) {
        Log.i(TAG, "updateDaenerysCaptureConfig");
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!stateHolder.isIdle()) {
                    Log.e(TAG, "updateDaenerysCaptureConfig stateHolder is not Idle");
                    return;
                }
                initWithDaenerysCaptureConfig(config);
            }
        });
    }

    public void setIgnoreCameraUsageDetection(boolean ignoreCameraUsageDetection) {
        mRetryStartPreviewHelper.setIgnoreCameraUsageDetection(ignoreCameraUsageDetection);
    }

    @Override
    public void setStats(StatsHolder holder) {
        stats = new WeakReference<>(holder);

        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                updateStatsCameraStatus();
            }
        });
    }

    @Override
    public void openSubCamera() {
        Log.i(TAG, "Open sub camera");
        openSubCamera = true;
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getCameraSessionExtend() != null) {
                    getCameraSessionExtend().openSubCamera();
                } else if (stateHolder.isIdle()) {
                    mRetryStartPreviewHelper.requestStartPreview();
                }
            }
        });
    }

    @Override
    public void closeSubCamera() {
        Log.i(TAG, "Close sub camera");
        openSubCamera = false;
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getCameraSessionExtend() != null) {
                    getCameraSessionExtend().closeSubCamera();
                }
            }
        });
    }

    @Override
    public void setEnableLowLightBoost(final boolean enableLowLightBoost) {
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                enableLowlightBoost = enableLowLightBoost;
                if (getCameraSessionExtend() != null && stateHolder.isAvailable()) {
                    getCameraSessionExtend().setEnableLowLightBoost(enableLowLightBoost);
                }
            }
        });
    }

    @Override
    public void beginConfiguration() {
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getCameraSessionExtend() != null && stateHolder.isAvailable()) {
                    getCameraSessionExtend().beginConfiguration();
                }
            }
        });
    }

    @Override
    public void commitConfiguration() {
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getCameraSessionExtend() != null && stateHolder.isAvailable()) {
                    getCameraSessionExtend().commitConfiguration();
                }
            }
        });
    }

    @Override
    public boolean getLowLightBoostEnabled() {
        return getCameraSessionExtend() != null && getCameraSessionExtend().getLowLightBoostEnabled();
    }

    @Override
    public boolean supportLowLightBoost() {
        return getCameraSessionExtend() != null && getCameraSessionExtend().supportLowLightBoost();
    }

    /**
     * Pushes lens, API version, recording hint, gated HDR and a zoom of 1 to the stats holder.
     * Preview is reported started only when the state is neither idle nor closing.
     */
    private void updateStatsCameraStatus() {
        final StatsHolder holder = stats.get();
        if (holder == null) return;

        holder.switchCamera(useFrontCamera);
        holder.setCameraApiVersion(cameraApiVersion.getNumber());
        holder.setRecordingHint(isRecordingHintEnabled());
        holder.setEnableHdr(getEnableHdr());
        holder.setZoom(1f);

        if (!stateHolder.isIdle() && !stateHolder.isClosing()) {
            holder.startPreview();
        }

        // Focal lengths are only available from Camera2 sessions.
        if (currentSession != null && currentSession instanceof Camera2Session) {
            holder.setCameraFocalLengths(((Camera2Session) currentSession).getLensFocalLengths());
        }
    }

    /**
     * Returns null for sessions that do not implement CameraSessionExtend. Callers treat null as
     * having no sub-camera, configuration batching or low-light support.
     */
    private CameraSessionExtend getCameraSessionExtend() {
        if (currentSession != null && currentSession instanceof CameraSessionExtend) {
            return (CameraSessionExtend) currentSession;
        }
        return null;
    }

    /**
     * Needs preview sizes, a session and a live stats holder. Sizes are reported as their
     * toString() text.
     */
    private void reportCameraCapability() {
        if (previewSizes == null || previewSizes.length == 0) return;
        if (currentSession == null) return;

        final StatsHolder holder = stats.get();
        if (holder == null) return;

        List<String> sizes = new ArrayList<>();
        for (int i = 0; i < previewSizes.length; i++) {
            sizes.add(previewSizes[i].toString());
        }
        holder.reportCameraCapability(CameraCapability.newBuilder()
                .setCameraApiVersion(cameraApiVersion.getNumber())
                .setIsFrontCamera(currentSession.isFrontCamera())
                .addAllSupportedPreviewSizes(sizes)
                .setPreviewFpsMax(maxPreviewFps)
                .setIsPictureHdrSupported(isPictureHdrSupported)
                .setIsPreviewHdrSupported(isPreviewHdrSupported)
                .build());
    }

    /**
     * The Kit, Unit and Vivo requests all fall to Auto, and Auto is then resolved by CameraUtils
     * for this device. For example, kAndroidCameraVivo ends up as whatever
     * getCameraApiVersionByAuto returns. Explicit Camera1 or Camera2 requests pass through
     * unchanged.
     */
    private CameraApiVersion initCameraApiVersion(final boolean logEnabled) {
        CameraApiVersion apiVersion = this.config.getCameraApiVersion();
        if (apiVersion == CameraApiVersion.kAndroidCameraKit) {
            apiVersion = CameraApiVersion.kAndroidCameraAuto;
        }
        if (apiVersion == CameraApiVersion.kAndroidCameraUnit) {
            apiVersion = CameraApiVersion.kAndroidCameraAuto;
        }
        if (apiVersion == CameraApiVersion.kAndroidCameraVivo) {
            apiVersion = CameraApiVersion.kAndroidCameraAuto;
        }
        if (apiVersion == CameraApiVersion.kAndroidCameraAuto) {
            apiVersion = CameraUtils.getCameraApiVersionByAuto(this.context);
        }

        Log.i(TAG, "initCameraApiVersion apiVersion = " + apiVersion);
        return apiVersion;
    }

    /**
     * Called after each open and on preview restart. It reapplies the AF/AE auto mode and reports
     * stabilization type, low-light state and a reset zoom of 1.
     */
    private void initCameraParametersAfterCameraOpened() {
        // setAFAEAutoMode posts a task, so the mode reaches the session after the current
        // camera-thread task finishes.
        setAFAEAutoMode(enableFaceDetectAutoExposure);
        Log.i(TAG, "initCameraParametersAfterCameraOpened getVideoStabilizationType = "
                + currentSession.getVideoStabilizationType());
        final StatsHolder holder = stats.get();
        if (holder != null) {
            holder.setVideoStabilizationType(currentSession.getVideoStabilizationType());
            holder.setEnableLowlightBoost(getLowLightBoostEnabled());
            holder.setZoom(1f);
        }
    }

    public void setEnableSimulateMultiCamera(boolean enableSimulateMultiCamera) {
        this.enableSimulateMultiCamera = enableSimulateMultiCamera;
    }

    @Override
    public CameraState getState() {
        return stateHolder.getState();
    }

    /**
     * True only when the state is preview and has stayed so for more than intervalTime
     * milliseconds. With the state updated at t=1000 and now t=1600, an interval of 500 gives true
     * and an interval of 600 gives false.
     */
    public boolean isPreview(long intervalTime) {
        return stateHolder.isPreview()
                && System.currentTimeMillis() - stateHolder.getStateUpdateTime() > intervalTime;
    }

    @Override
    public void updateFps(final int targetMinFps, final int targetFps) {
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                CameraControllerImpl.this.targetMinFps = targetMinFps;
                CameraControllerImpl.this.targetFps = targetFps;

                CameraControllerImpl.this.adaptedFrameRate = targetFps;
                if (currentSession != null && stateHolder.isAvailable()) {
                    final boolean success = currentSession.updateFps(targetMinFps, targetFps);
                    if (!success) {
                        Log.e(TAG, "updateFps error");
                        final StatsHolder holder = stats.get();
                        if (holder != null) {
                            holder.reportCameraFunctionFailed(ErrorCode.CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED, targetFps);
                        }
                    }
                }
            }
        });
    }

    /**
     * Checked on the caller thread before posting, so once the static flag is set nothing is
     * queued.
     */
    public void setAdaptedCameraFps(final int fps) {
        if (disableSetAdaptedCameraFps) {
            return;
        }

        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // With targetMinFps 15 and targetFps 30: fps 10 is ignored as below the minimum.
                // fps 18 becomes 20 and fps 25 stays 25. With targetFps 15, every call is ignored
                // because the floor of 20 is above it.
                if (fps < CameraControllerImpl.this.targetMinFps
                        || fps > CameraControllerImpl.this.targetFps
                        || FPS_MIN_THRESHOLD > targetFps) {
                    return;
                }

                // Skips the session call when the floored rate equals the current one, for example
                // fps 18 when the current rate is already 20.
                if (adaptedFrameRate == Math.max(fps, FPS_MIN_THRESHOLD)) {
                    return;
                }

                adaptedFrameRate = Math.max(fps, FPS_MIN_THRESHOLD);
                if (currentSession != null && stateHolder.isAvailable()) {
                    // The lower bound sent is the config's target min fps, not the targetMinFps
                    // field that updateFps may have changed.
                    final boolean success = currentSession.setAdaptedCameraFps(config.getTargetMinFps(),
                            adaptedFrameRate);
                    if (!success) {
                        // One failure turns the feature off for every instance in the process.
                        disableSetAdaptedCameraFps = true;
                        Log.e(TAG, "setAdaptedCameraFps error");
                        final StatsHolder holder = stats.get();
                        if (holder != null) {
                            holder.reportCameraFunctionFailed(ErrorCode.CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED, fps);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void resumePreview() {
        Log.i(TAG, "resumePreview");
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed) return;

                if (currentSession != null && stateHolder.isAvailable()) {
                    return;
                }
                mRetryStartPreviewHelper.requestStartPreview();
            }
        });
    }

    /**
     * Called by the retry helper. From idle it reports preview start and opens a session. While
     * opening it clears waitForCloseSession, so an earlier stop that arrived mid-open no longer
     * closes the session. Other states are only logged.
     */
    public void startPreviewImpl() {
        Log.i(TAG, "startPreviewImpl");
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "startPreviewImpl in cameraThreadHandler");
                if (stateHolder.isIdle()) {
                    updateStatsCameraStatus();
                    final StatsHolder holder = stats.get();
                    if (holder != null) {
                        holder.startPreview();
                    }
                    openCameraSession();
                } else if (stateHolder.isOpening()) {
                    waitForCloseSession = false;
                    Log.d(TAG, "waitForCloseSession = false");
                } else {
                    Log.w(TAG, "Invalid camera state change.");
                }
            }
        });
    }

    @Override
    public void resumePreview(final boolean useFrontCamera) {
        Log.i(TAG, "resumePreview useFrontCamera = " + useFrontCamera);

        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isAvailable()) {
                    return;
                }

                CameraControllerImpl.this.useFrontCamera = useFrontCamera;
                mRetryStartPreviewHelper.requestStartPreview();
            }
        });
    }

    @Override
    public void stopPreview() {
        Log.i(TAG, "stopPreview");
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mRetryStartPreviewHelper.onStopPreview();
                Log.i(TAG, "stop preview. in cameraThreadHandler");
                if (stateHolder.isIdle()) {
                    return;
                }

                final StatsHolder holder = stats.get();
                if (holder != null) {
                    holder.stopPreview();
                }
                closeCameraSession();
            }
        });
    }

    @Override
    public void takePicture(OnTakePictureCallback callback) {
        takePicture(callback, false);
    }

    @Override
    public void takePicture(final OnTakePictureCallback callback, final boolean mute) {
        Log.i(TAG, "takePicture, mute : " + mute);
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isAvailable()) {
                    currentSession.takePicture(callback, mute);
                    stateHolder.onCapture();
                    stateHolder.onCameraSettingUpdated();
                }
            }
        });
    }

    @Override
    public void markNextFramesToCapture(final long waitTimeMs, final int maxBracketCount) {
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null) {
                    currentSession.markNextFramesToCapture(waitTimeMs, maxBracketCount);
                }
            }
        });
    }


    @Override
    public void setEnableHdr(final boolean enableHdr) {
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                CameraControllerImpl.this.enableHdr = enableHdr;
                if (currentSession != null) {
                    currentSession.setEnableHdr(getEnableHdr());
                }

                final StatsHolder holder = stats.get();
                if (holder != null) {
                    holder.setEnableHdr(getEnableHdr());
                }
            }
        });
    }

    @Override
    public boolean getEnableHdr() {
        return enableHdr && useFrontCamera && cameraApiVersion == CameraApiVersion.kAndroidCameraKit;
    }

    @Override
    public void setCaptureDeviceType(final CaptureDeviceType captureDeviceType) {
        Log.i(TAG, "setCaptureDeviceType: " + captureDeviceType);
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isAvailable()) {
                    if ((!useFrontCamera && config.getEnableSatCamera())
                            || supportCaptureDeviceType(captureDeviceType, useFrontCamera, cameraApiVersion, context)) {
                        currentSession.setCaptureDeviceType(captureDeviceType);
                    }

                    final StatsHolder holder = stats.get();
                    if (holder != null) {
                        holder.setZoom(getZoom());
                    }
                }
            }
        });
    }

    @Override
    public CaptureDeviceType getCaptureDeviceType() {
        if (currentSession != null) {
            return currentSession.getCaptureDeviceType();
        } else {
            return CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera;
        }
    }

    @Override
    public int getCameraOrientation() {
        return cameraOrientation;
    }

    @Override
    public void switchCamera(final boolean flipCamera) {
        Log.i(TAG, "switchCamera start");

        if (getNumberOfCameras(context, cameraApiVersion) <= 1) {
            Log.w(TAG, "This device only has one camera!");
            return;
        }

        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateHolder.isIdle() || stateHolder.isClosing() || stateHolder
                        .isOpening()) {
                    Log.w(TAG, "Invalid state to call switch camera. state: " + stateHolder.getState());
                    return;
                }

                if (useFrontCamera == flipCamera) {
                    return;
                }

                useFrontCamera = flipCamera;
                updateStatsCameraStatus();

                // With the sub camera enabled, the extended session switches in place and only
                // then is the position callback fired. If it cannot switch, the flag has still
                // changed and stats already show the new lens.
                if (openSubCamera) {
                    if (getCameraSessionExtend() != null && getCameraSessionExtend().canSwitchCamera()) {
                        getCameraSessionExtend().switchCamera(flipCamera);
                        if (cameraPositionChangeCallback != null) {
                            cameraPositionChangeCallback.onCameraPositionChange(flipCamera);
                        }
                    }
                } else {
                    // A new session is opened while the old one is still currentSession. The
                    // factory receives it, and its frames are dropped by cameraDataListener once
                    // the new session is installed.
                    openCameraSession();
                }

                Log.i(TAG, "switchCamera end");
            }
        });
    }

    @Override
    public void setAWBMode(WhiteBalanceMode whiteBalanceMode) {
        Log.w(TAG, "setAWBMode API is not implemented yet");
    }

    @Override
    public AFAEController.AFAEMode getAFAEMode() {
        if (currentSession != null) {
            return currentSession.getAFAEController().getAFAEMode();
        } else {
            return AFAEController.AFAEMode.Auto;
        }
    }

    @Override
    public void setAFAEAutoMode(final boolean faceDetect) {
        enableFaceDetectAutoExposure = faceDetect;
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isAvailable()) {
                    currentSession.getAFAEController().setAFAEAutoMode(enableFaceDetectAutoExposure && isFrontCamera());
                    stateHolder.onCameraSettingUpdated();
                }
            }
        });
    }

    @Override
    public void setAFAETapMode() {
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isAvailable()) {
                    currentSession.getAFAEController().setAFAETapMode();
                    stateHolder.onCameraSettingUpdated();
                }
            }
        });
    }

    @Override
    public void setAFAEMeteringRegions(final Rect[] rects, final int[] strengths,
                                       int viewWidth, int viewHeight, final DisplayLayout displayLayout) {
        Rect rect = (rects == null || rects.length <= 0) ? new Rect(0, 0, 0, 0) : rects[0];
        Log.d(TAG, "setAFAEMeteringRegions rect: " + rect);

        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isAvailable()) {
                    currentSession.getAFAEController().setAFAEMeteringRegions(rects, strengths, viewWidth, viewHeight, displayLayout);
                    stateHolder.onCameraSettingUpdated();
                }
            }
        });
    }

    @Override
    public void setAECompensation(final float value) {
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isAvailable()) {
                    currentSession.getAFAEController().setAECompensation(value);
                    stateHolder.onCameraSettingUpdated();
                }
            }
        });
    }

    /**
     * Entry point for native callers. It behaves exactly like setAECompensation.
     */
    public void setAECompensationFromNative(float value) {
        setAECompensation(value);
    }

    /**
     * Restores the value read in the constructor, which is 0f because no session existed then.
     */
    public void resetAECompensationFromNative() {
        setAECompensation(defaultAECompensation);
    }

    @Override
    public float getAECompensation() {
        if (currentSession != null) {
            return currentSession.getAFAEController().getAECompensation();
        } else {
            return 0f;
        }
    }

    @Override
    public int getMaxAECompensation() {
        if (currentSession != null) {
            return currentSession.getAFAEController().getMaxAECompensation();
        } else {
            return 0;
        }
    }

    @Override
    public int getMinAECompensation() {
        if (currentSession != null) {
            return currentSession.getAFAEController().getMinAECompensation();
        } else {
            return 0;
        }
    }

    @Override
    public float getExposureValueStep() {
        if (currentSession != null) {
            return currentSession.getAFAEController().getExposureValueStep();
        } else {
            return 0;
        }
    }

    @Override
    public boolean setAutoExposureLock(boolean lock) {
        if (currentSession != null) {
            return currentSession.getAFAEController().setAutoExposureLock(lock);
        } else {
            return false;
        }
    }

    @Override
    public Size getCameraCaptureSize() {
        return cameraCaptureSize;
    }

    @Override
    public Size getPreviewSize() {
        return previewCropSize;
    }

    @Override
    public CameraApiVersion getCameraApiVersion() {
        return cameraApiVersion;
    }

    @Override
    public Size getPictureSize() {
        return pictureCropSize;
    }

    @Override
    public Size[] getPreviewSizes() {
        return previewSizes;
    }

    @Override
    public Size[] getRecordingSizes() {
        return recordingSizes;
    }

    @Override
    public Size[] getPictureSizes() {
        return pictureSizes;
    }

    @Override
    public boolean isZoomSupported() {
        return currentSession != null && currentSession.getZoomController().isZoomSupported();
    }

    @Override
    public int getMaxZoomSteps() {
        if (currentSession != null) {
            return currentSession.getZoomController().getMaxZoomSteps();
        } else {
            return 0;
        }
    }

    @Override
    public float getMaxZoom() {
        if (currentSession != null) {
            return currentSession.getZoomController().getMaxZoom();
        } else {
            return 1f;
        }
    }

    @Override
    public float getMinZoom() {
        if (currentSession != null) {
            return currentSession.getZoomController().getMinZoom();
        } else {
            return 1f;
        }
    }

    @Override
    public float getZoom() {
        if (currentSession != null) {
            return currentSession.getZoomController().getZoom();
        } else {
            return 1f;
        }
    }

    @Override
    public void setZoom(final float zoom) {
        Log.d(TAG, "Set zoom: " + zoom);
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isAvailable()) {
                    if (Math.abs(getZoom() - zoom) > Float.MIN_NORMAL) {
                        currentSession.getZoomController().setZoom(zoom);
                    }
                    stateHolder.onCameraSettingUpdated();
                    final StatsHolder holder = stats.get();
                    if (holder != null) {
                        holder.setZoom(getZoom());
                    }
                }
            }
        });
    }

    @Override
    public void setZoom(final int index) {
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isAvailable()) {
                    currentSession.getZoomController().setZoom(index);
                    stateHolder.onCameraSettingUpdated();
                }
            }
        });
    }

    @Override
    public void setOnZoomListener(ZoomController.OnZoomListener listener) {
        if (currentSession != null) {
            currentSession.getZoomController().setOnZoomListener(listener);
        }
    }

    @Override
    public FlashController.FlashMode[] getSupportedFlashModes() {
        if (currentSession != null) {
            return currentSession.getFlashController().getSupportedFlashModes();
        } else {
            return new FlashController.FlashMode[0];
        }
    }

    @Override
    public void setFlashMode(final FlashController.FlashMode flash) {
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isAvailable()) {
                    currentSession.getFlashController().setFlashMode(flash);
                    stateHolder.onCameraSettingUpdated();
                }
            }
        });
    }

    @Override
    public FlashController.FlashMode getFlashMode() {
        if (currentSession != null) {
            return currentSession.getFlashController().getFlashMode();
        } else {
            return FlashController.FlashMode.FLASH_MODE_OFF;
        }
    }

    @Override
    public boolean hasFlash() {
        if (currentSession != null) {
            return currentSession.getFlashController().hasFlash();
        } else {
            return false;
        }
    }

    @Override
    public DaenerysCaptureConfig getConfig() {
        return config.toBuilder().setUseFrontCamera(useFrontCamera).build();
    }

    @Override
    public void dispose() {
        Log.i(TAG, "disposing");
        executeOnCameraThread(new Runnable() {
            @Override
            public void run() {
                disposed = true;
                if (stateHolder.isOpening()) {
                    Log.i(TAG, "Current stateHolder state: " + stateHolder.getState());
                    closeCameraSession();
                } else {
                    disposeInternal();
                }
            }
        });
    }

    /**
     * When called on the camera thread both steps run inline, closing first. From another thread
     * they are posted in the same order, so the close still runs before the looper quits.
     */
    private void disposeInternal() {
        Log.i(TAG, "DisposeInternal");

        executeOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if (!stateHolder.isIdle()) {
                    closeCameraSession();
                }
            }
        });
        executeOnCameraThread(new Runnable() {
            @Override
            public void run() {
                // After the looper quits, tasks posted later are not run, so every posted setter
                // becomes a no-op.
                cameraThreadHandler.getLooper().quit();
            }
        });

        Log.i(TAG, "dispose end");
    }

    @Override
    public void setDisableStabilization(final boolean disable) {
        Log.i(TAG, "setDisableStabilization: " + disable);
        if (this.disableStabilization == disable) {
            return;
        }
        this.disableStabilization = disable;
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isAvailable()) {
                    currentSession.enableVideoStabilizationIfSupport(!disable);
                    if (currentSession == null) {
                        Log.e(TAG, "enableVideoStabilizationIfSupport error, currentSession == null");
                        return;
                    }

                    Log.i(TAG, "setCaptureStabilizationMode getVideoStabilizationType = "
                            + currentSession.getVideoStabilizationType());
                    final StatsHolder holder = stats.get();
                    if (holder != null) {
                        holder.setVideoStabilizationType(currentSession.getVideoStabilizationType());
                    }
                    stateHolder.onCameraSettingUpdated();
                }
            }
        });
    }

    @Override
    public void setVideoStabilizationMode(final DaenerysCaptureStabilizationMode stabilizationMode, final boolean isFront) {
        Log.e(TAG, "Set video stabilization mode: " + stabilizationMode + ", isFront: " + isFront);
        if (isFront) {
            if (config.getCaptureStabilizationModeForFrontCamera() == stabilizationMode) return;
            config = config.toBuilder()
                    .setCaptureStabilizationModeForFrontCamera(stabilizationMode)
                    .build();
        } else {
            if (config.getCaptureStabilizationModeForBackCamera() == stabilizationMode) return;
            config = config.toBuilder()
                    .setCaptureStabilizationModeForBackCamera(stabilizationMode)
                    .build();
        }

        if (isFront != isFrontCamera()) {
            return;
        }

        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Applied when a session exists and either stabilization is disabled or the
                // session is available.
                if (currentSession != null && (disableStabilization || stateHolder.isAvailable())) {
                    currentSession.setVideoStabilizationMode(stabilizationMode, isFront);
                    if (currentSession == null) {
                        Log.e(TAG, "setVideoStabilizationMode error, currentSession == null");
                        return;
                    }

                    final StatsHolder holder = stats.get();
                    if (holder != null) {
                        holder.setVideoStabilizationType(currentSession.getVideoStabilizationType());
                    }
                    stateHolder.onCameraSettingUpdated();
                }
            }
        });
    }

    @Override
    public DaenerysCaptureStabilizationMode getVideoStabilizationMode() {
        if (currentSession == null || !stateHolder.isAvailable()) {
            return DaenerysCaptureStabilizationMode.kStabilizationModeOff;
        }

        DaenerysCaptureStabilizationMode stabilizationMode = DaenerysCaptureStabilizationMode.kStabilizationModeOff;
        switch (currentSession.getVideoStabilizationType()) {
            case kStabilizationTypeSystemOIS:
                stabilizationMode = DaenerysCaptureStabilizationMode.kStabilizationModeOIS;
                break;
            case kStabilizationTypeSystemEIS:
                stabilizationMode = DaenerysCaptureStabilizationMode.kStabilizationModeEIS;
                break;
            case kStabilizationTypeVendorEIS:
                stabilizationMode = DaenerysCaptureStabilizationMode.kStabilizationModeEIS;
                break;
            case kStabilizationTypeVendorOIS:
                stabilizationMode = DaenerysCaptureStabilizationMode.kStabilizationModeOIS;
                break;
            case kStabilizationTypeVendorSuperEIS:
                if (currentSession.getCaptureDeviceType() == CaptureDeviceType.kCaptureDeviceTypeBuiltInUltraWideCamera) {
                    stabilizationMode = DaenerysCaptureStabilizationMode.kStabilizationModeProSuperEIS;
                } else {
                    stabilizationMode = DaenerysCaptureStabilizationMode.kStabilizationModeSuperEIS;
                }
                break;
        }
        return stabilizationMode;
    }

    @Override
    public void setZeroShutterLagIfSupportEnabled(final boolean enable) {
        zeroShutterLagIfSupportEnabled = enable;
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isAvailable()) {
                    currentSession.setZeroShutterLagIfSupportEnabled(zeroShutterLagIfSupportEnabled);
                    stateHolder.onCameraSettingUpdated();
                }
            }
        });
    }

    /**
     * Picks the configured stabilization mode for the lens currently in use.
     */
    private DaenerysCaptureStabilizationMode getStabilizationMode() {
        return useFrontCamera
                ? config.getCaptureStabilizationModeForFrontCamera()
                : config.getCaptureStabilizationModeForBackCamera();
    }

    /**
     * Moves the state to opening before building the session config, and resets the adapted rate
     * to the target. It also runs while an older session is still current, which is how
     * switchCamera replaces it.
     */
    private void openCameraSession() {
        Log.i(TAG, "openCameraSession start");
        stateHolder.onRequestOpenCamera();
        adaptedFrameRate = targetFps;

        Log.i(TAG, "createCameraSession");
        final DaenerysCaptureStabilizationMode stabilizationMode = getStabilizationMode();
        final boolean videoStabilizationEnabledIfSupport = !disableStabilization;
        Log.i(TAG, "videoStabilizationEnabledIfSupport: " + videoStabilizationEnabledIfSupport);
        // A snapshot of the current fields. Changes made after this point reach the session only
        // through the posted setters.
        CameraSessionConfig sessionConfig = new CameraSessionConfig(
                useFrontCamera,
                this.config.getMirrorFrontCamera(),
                targetFps, targetMinFps,
                videoStabilizationEnabledIfSupport,
                isRecordingHintEnabled(),
                zeroShutterLagIfSupportEnabled,
                useFrontCamera ? config.getCameraStreamTypeForFrontCamera() : config.getCameraStreamTypeForBackCamera(),
                stabilizationMode,
                isAdaptedCameraFpsSupportCustomRange(),
                enableHdr,
                config.getEnableTimeStampCorrect(),
                config.getUseYuvOutputForCamera2TakePicture(),
                config.getTakePictureWithoutExif(),
                edgeMode,
                config.getChangeFocusModeToContinuousVideoWhenManuallyFocusDone(),
                enableDumpDepth,
                config.getEnableSystemTakePicture(),
                eglContext,
                this.config.getCameraOutputDataType(),
                openSubCamera,
                config.getEnableSatCamera(),
                enableLowlightBoost
        );
        // The factory receives the previous session and the application context. Success or
        // failure comes back through a new SessionCreateListener.
        CameraSessionFactory.createCameraSession(cameraApiVersion, currentSession, context.getApplicationContext(),
                new SessionCreateListener(),
                cameraDataListener, resolutionRequest, sessionConfig);

        Log.d(TAG, "openCameraSession end");
    }

    /**
     * A second close while already closing does nothing. While opening, the close is deferred to
     * onDone. An available session is stopped and cleared. Any other state is simply marked
     * closed.
     */
    private void closeCameraSession() {
        Log.i(TAG, "closeCameraSession start");
        if (stateHolder.isClosing()) {
            Log.i(TAG, "closeCameraSession end isClosing");
            return;
        }

        if (stateHolder.isOpening()) {
            waitForCloseSession = true;
            Log.i(TAG, "waitForCloseSession = true");
        } else if (currentSession != null && stateHolder.isAvailable()) {
            // The state goes to closing before stop(), and currentSession is cleared before the
            // helper and state holder hear that the camera closed.
            stateHolder.onRequestCloseCamera();
            currentSession.stop();
            currentSession = null;
            mRetryStartPreviewHelper.onCameraClose();
            stateHolder.onCloseCamera();
            Log.i(TAG, "stop preview done.");
        } else {
            Log.i(TAG, "no session open.");
            // Even with no session, the state holder is moved to closed, so a failed or idle
            // controller ends in a consistent state.
            stateHolder.onCloseCamera();
        }

        Log.i(TAG, "closeCameraSession end");
    }

    /**
     * Returns false at the first permission not granted. An empty array returns true.
     */
    private boolean hasPermissionsGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isFrontCamera() {
        return useFrontCamera;
    }

    @Override
    public float getFocalLength() {
        return focalLength;
    }

    @Override
    public float getHorizontalViewAngle() {
        return horizontalViewAngle;
    }

    @Override
    public void setOnCameraInitTimeCallback(OnCameraInitTimeCallback onCameraInitTimeCallback) {
        this.onCameraInitTimeCallback = onCameraInitTimeCallback;
    }

    @Override
    public void reset() {
        currentSession.getAFAEController().reset();
        currentSession.getZoomController().reset();
        currentSession.getFlashController().reset();
        horizontalViewAngle = currentSession.getHorizontalViewAngle();
        focalLength = currentSession.getFocalLength();
        cameraOrientation = currentSession.getCameraOrientation();
        maxPreviewFps = currentSession.getMaxPreviewFps();
        isPictureHdrSupported = currentSession.supportPictureHdr();
        isPreviewHdrSupported = currentSession.supportPreviewHdr();
        resetSize();
    }

    /**
     * Copies the session's crop and supported sizes into fields, so the getters work without
     * touching the session.
     */
    private void resetSize() {
        previewCropSize = currentSession.getPreviewCropSize();
        cameraCaptureSize = currentSession.getCameraCaptureSize();
        pictureCropSize = currentSession.getPictureCropSize();

        previewSizes = currentSession.getPreviewSizes();
        recordingSizes = currentSession.getRecordingSizes();
        pictureSizes = currentSession.getPictureSizes();
    }

    /**
     * Queries through Camera1 unless the cache is already filled.
     */
    @Deprecated
    public static int getNumberOfCameras(Context context) {
        return getNumberOfCameras(context, CameraApiVersion.kAndroidCamera1);
    }

    /**
     * The first successful positive result is cached, so the API version passed by later callers
     * is ignored. A zero count is not cached and is queried again on the next call.
     */
    public static int getNumberOfCameras(Context context, CameraApiVersion cameraApiVersion) {
        if (sCameraNumbers > 0) {
            return sCameraNumbers;
        }

        if (cameraApiVersion == CameraApiVersion.kAndroidCamera2) {
            try {
                // If Camera2 throws the SDK's IllegalStateException, the Camera1 count is used
                // instead.
                sCameraNumbers = Camera2Session.getNumberOfCameras(context);
            } catch (KSCameraSDKException.IllegalStateException e) {
                e.printStackTrace();
                sCameraNumbers = Camera1Session.getNumberOfCameras();
            }
        } else {
            sCameraNumbers = Camera1Session.getNumberOfCameras();
        }

        return sCameraNumbers;
    }

    /**
     * Runs the camera-side half of opening. It installs or clears the session and finishes any
     * close or dispose requested while the open was in progress.
     */
    private class SessionCreateListener implements CameraSession.CreateSessionCallback {

        @Override
        public void onDone(CameraSession session) {
            Log.i(TAG, "create session successfully. ");
            currentSession = session;
            reset();
            initCameraParametersAfterCameraOpened();
            mRetryStartPreviewHelper.onCameraOpened();
            stateHolder.onOpenCamera();

            if (currentSession != null && currentSession instanceof Camera2Session) {
                final StatsHolder holder = stats.get();
                if (holder != null) {
                    holder.setCameraFocalLengths(((Camera2Session) currentSession).getLensFocalLengths());
                }
            }

            // A stop or dispose that arrived during opening is carried out now, on the freshly
            // opened session.
            if (waitForCloseSession) {
                Log.i(TAG, "waitForCloseSession execute closeCameraSession");
                waitForCloseSession = false;
                closeCameraSession();
            }
            reportCameraCapability();

            // Brings the sub camera in line with the flag, which may have changed during opening.
            // Calling openSubCamera() or closeSubCamera() posts further tasks instead of acting
            // inline.
            if (!waitForCloseSession && !disposed) {
                if (getCameraSessionExtend() != null) {
                    if (getCameraSessionExtend().getSubCameraOpened() && !openSubCamera) {
                        closeSubCamera();
                    } else if (!getCameraSessionExtend().getSubCameraOpened() && openSubCamera) {
                        openSubCamera();
                    }
                    // Makes an extended session face the lens chosen while it was opening.
                    if (getCameraSessionExtend().canSwitchCamera()) {
                        getCameraSessionExtend().switchCamera(useFrontCamera);
                    }

                } else {
                    Log.i(TAG, "getCameraSessionExtend() is null");
                }
            }

            // A dispose that arrived mid-open is finished here, after the session was installed
            // and any deferred close ran.
            if (disposed) {
                disposeInternal();
            }
        }

        @Override
        public void onFailure(CameraSession.FailureType failureType, ErrorCode code, Exception errorMessage) {
            Log.e(TAG, "Create session failure.");
            currentSession = null;
            if (code == ErrorCode.CAMERA_UNIT_AUTHENTICATION_FAILED) {
                cameraApiVersion = initCameraApiVersion(false);
            }
            stateHolder.onOpenCameraFailed(failureType, code, errorMessage);
            if (disposed) {
                disposeInternal();
            }
        }

        @Override
        public void onPrepareOpen(long costTime) {
            Log.i(TAG, "onPrepareOpen");
            if (stateHolder != null) {
                stateHolder.onRequestOpenCamera();
            }
            if (onCameraInitTimeCallback != null) {
                onCameraInitTimeCallback.onCameraPrepareOpen(costTime);
            }
        }

        @Override
        public void onReceivedFirstFrame(long nowElapsedRealtime, long elapsedRealtime) {
            Log.i(TAG, "onReceivedFirstFrame");
            if (onCameraInitTimeCallback != null) {
                onCameraInitTimeCallback.onReceivedFirstFrame(nowElapsedRealtime, elapsedRealtime);
            }
        }

        @Override
        public void onRestartPreview() {
            if (currentSession != null && stateHolder.isPreview()) {
                initCameraParametersAfterCameraOpened();
            }
        }
    }

    /**
     * Runs inline when already on the camera thread, which keeps callers in SessionCreateListener
     * synchronous. From other threads the runnable is posted behind earlier tasks.
     */
    private void executeOnCameraThread(Runnable runnable) {
        if (Thread.currentThread() == cameraThreadHandler.getLooper().getThread()) {
            runnable.run();
        } else {
            cameraThreadHandler.post(runnable);
        }
    }

    @Override
    public void updatePreviewResolution(final Size previewSize) {
        executeOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if (stateHolder.isPreview()) {
                    currentSession.updatePreviewResolution(previewSize);
                }
            }
        });
    }

    /**
     * Chooses the recording hint for the lens in use. Both values are false unless the API is
     * Camera1.
     */
    private boolean isRecordingHintEnabled() {
        return isFrontCamera() ? recordingHintEnabledForFrontCamera : recordingHintEnabledForBackCamera;
    }

    @Override
    public boolean setLowLightStrategyEnabled(Activity activity, boolean enable) {
        if (activity != null && currentActivity != activity) {
            currentActivity = activity;
            defaultScreenBrightness = getDefaultScreenBrightness();
        }
        if (enable) {
            return setScreenBrightness(1.0f);
        } else {
            return setScreenBrightness(defaultScreenBrightness);
        }
    }

    /**
     * Window brightness captured from the current activity before the low-light strategy raised
     * it.
     */
    private float defaultScreenBrightness;

    /**
     * Falls back to 1.0f when no activity is known.
     */
    private float getDefaultScreenBrightness() {
        if (currentActivity != null) {
            return currentActivity.getWindow().getAttributes().screenBrightness;
        }
        return 1.0f;
    }

    private boolean setScreenBrightness(float brightness) {
        if (currentActivity != null) {
            WindowManager.LayoutParams lp = currentActivity.getWindow().getAttributes();
            lp.screenBrightness = brightness;
            currentActivity.getWindow().setAttributes(lp);
            return true;
        }
        return false;
    }

    @Override
    public Camera getCamera() {
        if (currentSession != null && currentSession instanceof Camera1Session) {
            return ((Camera1Session) currentSession).getCamera();
        }
        return null;
    }

    @Override
    public void setPreviewCallback() {
        if (currentSession != null && currentSession instanceof  Camera1Session) {
            ((Camera1Session) currentSession).setPreviewCallback();
        }
    }

    /**
     * Custom adapted-fps ranges are reported unsupported when CompatibleHelper's vendor check
     * matches, and supported otherwise.
     */
    private boolean isAdaptedCameraFpsSupportCustomRange() {
        if (CompatibleHelper.isHuawei()) {
            return false;
        }
        return true;
    }

    @Override
    public void updateResolutionCaptureConfig(int width, int height, int maxCaptureSize) {
        config = config.toBuilder()
                .setResolutionWidth(width)
                .setResolutionHeight(height)
                .setResolutionMaxPreviewSize(maxCaptureSize)
                .build();

        executeOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if (stateHolder.isPreview()) {
                    currentSession.resetRequestPreviewSize(
                            config.getResolutionWidth(),
                            config.getResolutionHeight(),
                            config.getResolutionMaxPreviewSize());
                    if (currentSession != null) {
                        resetSize();
                    }
                }
            }
        });
    }

    @Override
    public void fallbackPictureCaptureConfig(final TakePictureStats takePictureStats) {
        boolean fallback = true;
        boolean needUpdateConfig = false;
        if (config.getForbidSystemTakePicture()) {
            fallback = false;
        } else if (cameraApiVersion == CameraApiVersion.kAndroidCamera2 && config.getUseYuvOutputForCamera2TakePicture()) {
            config = config.toBuilder()
                    .setUseYuvOutputForCamera2TakePicture(false)
                    .build();
            needUpdateConfig = true;
        } else if (config.getCapturePictureWidth() <= 1080) {
            config = config.toBuilder()
                    .setForbidSystemTakePicture(true)
                    .build();
        } else {
            config = config.toBuilder()
                    .setCapturePictureWidth(1080)
                    .setCapturePictureHeight(1920)
                    .build();
            needUpdateConfig = true;
        }

        // Only the YUV and size steps change the session's picture request. The forbid step
        // changes config alone.
        if (needUpdateConfig) {
            executeOnCameraThread(new Runnable() {
                @Override
                public void run() {
                    if (currentSession != null) {
                        currentSession.updateRequestPictureConfig(
                                config.getCapturePictureWidth(),
                                config.getCapturePictureHeight(),
                                config.getUseYuvOutputForCamera2TakePicture());
                    }
                }
            });
        }

        // Every step that changed something reports the failed capture's stats, when a holder and
        // stats object exist.
        if (fallback) {
            final boolean finalFallback = fallback;
            executeOnCameraThread(new Runnable() {
                @Override
                public void run() {
                    StatsHolder statsHolder = stats.get();
                    if (finalFallback && statsHolder != null && takePictureStats != null) {
                        statsHolder.reportTakePictureStats(takePictureStats);
                    }
                }
            });
        }
    }

    /**
     * False when there is no session.
     */
    @Override
    public boolean supportTakePicture() {
        return currentSession != null && currentSession.supportTakePicture();
    }

    /**
     * Takes effect only at the next openCameraSession, through the session config.
     */
    public void enableDumpDepth() {
        this.enableDumpDepth = true;
    }
}
