/*
 * Runs one Android Camera1 (android.hardware.Camera) capture session and turns its output into
 * VideoFrame objects for a CameraDataListener. The constructor either reuses the camera, buffers
 * and surface of the previous session (same facing and the same resolution request object) or
 * opens a new camera, then configures parameters, starts preview and reports through
 * CreateSessionCallback. Frames arrive either as NV21 byte arrays through a buffered preview
 * callback (YUV output) or through a SurfaceHelper callback (other outputs); both paths stamp
 * rotation, crop, FOV, session id and capture marks before handing frames on. Still pictures go
 * through takePicture and a JPEG callback that decodes, crops and reports stats. Most methods
 * check that they run on the thread whose Looper the constructor's Handler captured.
 */
package com.kwai.litecamerasdk.videoCapture.cameras.camera1;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import com.kwai.litecamerasdk.KSCameraSDKException;
import com.kwai.litecamerasdk.log.Log;
import com.kwai.litecamerasdk.models.BracketImageContext;
import com.kwai.litecamerasdk.models.CameraOutputDataType;
import com.kwai.litecamerasdk.models.CaptureDeviceType;
import com.kwai.litecamerasdk.models.ColorSpace;
import com.kwai.litecamerasdk.models.DaenerysCaptureStabilizationMode;
import com.kwai.litecamerasdk.models.DaenerysCaptureStabilizationType;
import com.kwai.litecamerasdk.models.DisplayLayout;
import com.kwai.litecamerasdk.models.ErrorCode;
import com.kwai.litecamerasdk.models.TakePictureStats;
import com.kwai.litecamerasdk.models.Transform;
import com.kwai.litecamerasdk.models.VideoFrameSource;
import com.kwai.litecamerasdk.utils.JpegDecoder;
import com.kwai.litecamerasdk.utils.ObjectPool;
import com.kwai.litecamerasdk.utils.Size;
import com.kwai.litecamerasdk.utils.TimeUtils;
import com.kwai.litecamerasdk.video.VideoFormat;
import com.kwai.litecamerasdk.video.VideoFrame;
import com.kwai.litecamerasdk.videoCapture.CameraController;
import com.kwai.litecamerasdk.videoCapture.CameraSession;
import com.kwai.litecamerasdk.videoCapture.CameraSessionConfig;
import com.kwai.litecamerasdk.videoCapture.FrameBuffer;
import com.kwai.litecamerasdk.videoCapture.FrameBufferPoolFactory;
import com.kwai.litecamerasdk.videoCapture.cameras.CameraResolutionRequest;
import com.kwai.litecamerasdk.videoCapture.cameras.CameraUtils;
import com.kwai.litecamerasdk.videoCapture.cameras.ResolutionSelector;
import com.kwai.litecamerasdk.videoCapture.cameras.SurfaceHelper;
import com.kwai.litecamerasdk.videoCapture.cameras.Utils;
import com.kwai.litecamerasdk.videoCapture.compatibility.Camera1ZslApiExtends;
import com.kwai.litecamerasdk.videoCapture.compatibility.blacklists.BlackListHelper;
import com.kwai.litecamerasdk.videoCapture.compatibility.blacklists.NeedUpdateDeviceOrientationEveryTimeBlackList;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Subclasses supply updateAdditionalCameraParameters and may override
 * setCompatibleCameraParameters; both run near the end of every parameter update in
 * updateCameraParameters, so they see sizes, fps, focus and ZSL choices already made.
 */
public abstract class Camera1Session implements CameraSession {

    static final String TAG = "Camera1Session";
    /**
     * Each time buffers are allocated (open, restart with a new size, recovery), this many byte
     * arrays are queued with addCallbackBuffer so the camera can fill one while others are in use.
     */
    private static final int NUMBER_OF_CAPTURE_BUFFERS = 3;
    /**
     * Used both as the preview format set on the camera and as the pixel format whose bits per
     * pixel size the callback buffers.
     */
    protected static final int imageFormat = ImageFormat.NV21;
    /**
     * Static, so it is shared by every session; startPreview sets it to JPEG only when the camera
     * lists JPEG, and otherwise it keeps its previous value.
     */
    private static int pictureFormat;
    protected final Context context;
    protected final CameraSessionConfig cameraSessionConfig;
    protected final Handler cameraThreadHandler;
    protected final CameraDataListener dataListener;
    protected CameraResolutionRequest resolutionRequest;
    protected Size previewSize;
    protected Size pictureSize;
    protected Size previewCropSize;
    protected Size pictureCropSize;
    /**
     * Size the queued callback buffers were allocated for; restartPreview compares it with
     * previewSize to decide whether buffers and pool must be rebuilt.
     */
    protected Size previewBufferSize;
    /**
     * Scale ratios come from ResolutionSelector and are passed to Utils.updateFrameTransform with
     * the matching crop size; the picture ratio is reset to 1 when a decoded JPEG forces a
     * different crop.
     */
    protected float previewScaleRatio = 1.0f;
    protected float pictureScaleRatio = 1.0f;
    /**
     * -1 means no camera has been chosen yet; getCameraId then returns null instead of a number.
     */
    protected int cameraId = -1;
    protected Camera camera = null;
    protected Camera.CameraInfo cameraInfo = null;
    protected List<Integer> supportedPicutureFormats = null;
    protected int maxNumMeteringAreas = 0;
    protected int maxNumFocusAreas = 0;
    /**
     * Bytes in one NV21 preview frame at previewBufferSize; the YUV preview callback drops any
     * array longer than this.
     */
    protected int frameSize = 0;
    private Camera.PictureCallback jpegPictureCallback = null;
    private Camera.ShutterCallback shutterCallback = null;
    /**
     * Uptime at which opening began; a nonzero value means the first frame has not been reported
     * yet, and the first frame clears it to 0.
     */
    private long prepareOpenCameraTime = 0;
    /**
     * Non-null while a capture mark set by markNextFramesToCapture is waiting; frame callbacks
     * clear it once the mark is consumed.
     */
    CapturePreviewParams capturePreviewParams;
    /**
     * Pool whose factory makes buffers of frameSize bytes; it is replaced whenever frameSize
     * changes, and shared with the next session when the camera is reused.
     */
    private ObjectPool<FrameBuffer> frameBufferPool;
    private final Camera1ZoomController zoomController;
    private final Camera1FlashController flashController;
    private final Camera1AFAEController afaeController;
    /**
     * True unless the device's brand and model are on the blacklist; when false,
     * getFrameOrientation reads the device orientation once and then reuses the cached value.
     */
    private final boolean needUpdateDeviceOrientationEveryTime;
    private SurfaceTexture surfaceTexture;
    private SurfaceHelper surfaceHelper;
    /**
     * Receives frames and errors from SurfaceHelper, which only starts delivering when the output
     * type is not YUV (see startPreview).
     */
    private SurfaceHelper.Callback surfaceHelperCallback = new SurfaceHelper.Callback() {
        @Override
        public void onError(Exception e) {
            checkIsOnCameraThread();
            Log.e(TAG, "Camera read error = " + e.getMessage());
            // Releases the camera and surface before reporting, so the failure callback sees a
            // stopped session.
            stop();
            createSessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_START_PREVIEW_FAILED, new Exception("" + ErrorCode.CAMERA_START_PREVIEW_FAILED));
        }

        @Override
        public void onVideoFrameAvailable(VideoFrame originalFrame) {
            VideoFrame frameCopy = null;
            if (originalFrame != null) {
                // Rotation, timestamp, crop and session attributes are applied to a copy; when the
                // helper also supplies an original frame it is processed the same way with its own
                // flag.
                frameCopy = updateFrameAttributes(originalFrame, false);
                if (frameCopy == null) {
                    return;
                }
                if (originalFrame.originalFrame != null) {
                    frameCopy.originalFrame = updateFrameAttributes(originalFrame.originalFrame, true);
                }
                // Capture and bracket marks are applied after both frames exist so the frame and
                // its original carry the same bracket context.
                frameCopy = updateFrameCaptureImageInfo(frameCopy);
            }
            if (frameCopy != null) {
                dataListener.onVideoFrameCaptured(Camera1Session.this, frameCopy);
            }
        }
    };
    private final CreateSessionCallback createSessionCallback;
    private float horizontalViewAngle = 0.0f;
    private long systemTakePictureTime = 0;
    private CameraController.OnTakePictureCallback onTakePictureCallback;
    private long startTakePictureTime = 0;
    /**
     * Incremented once per processed frame, including an original frame in the surface path, so a
     * frame and its original get consecutive keys; reopenCamera resets it to 0.
     */
    private int frameNumberKey = 0;
    /**
     * Created after each successful camera.startPreview when enableTimeStampCorrect is set; while
     * null, frame timestamps are the raw CPU millisecond time.
     */
    private TimeStampCorrect timeStampCorrect;
    /**
     * Stamped on preview frames so consumers can tell sessions apart; reopenCamera draws a new id.
     */
    private int cameraSessionId = CameraUtils.generateCameraSessionId();

    /**
     * Fps ranges in thousandths of a frame per second as Camera1 reports them, plus the camera's
     * current range appended last by initSupportedPreviewFpsRange.
     */
    private List<int[]> supportedPreviewFpsRanges = new ArrayList<>();
    private int deviceOrientation = -1;// 设备旋转角度
    private boolean zeroShutterLagEnabled = false;
    /**
     * Set when the ZSL preference changes; the next resetSpecialParameters turns ZSL off once and
     * clears it, after which updateCameraParameters may turn it back on.
     */
    private boolean needResetZeroShutterLagParameters = false;
    private DaenerysCaptureStabilizationType captureStabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeNone;

    /**
     * Last state passed to enableShutterSound, starting from true, so takePicture only calls it
     * when the requested state differs.
     */
    private boolean shutterSoundEnabled = true;
    private int maxBracketCount = 0;//一张图最多抓多少张bracket图片
    private int currentBracketIndex = 0;//当前抓取bracket在图片中的顺序

    /**
     * The constructor does all setup synchronously: on any failure it calls onFailure and returns
     * early, leaving jpegPictureCallback and shutterCallback null. onDone is only called after
     * preview has started.
     */
    protected Camera1Session(Camera1Session lastSession, Context context
            , CreateSessionCallback createSessionCallback
            , CameraDataListener dataListener
            , CameraResolutionRequest resolutionRequest
            , CameraSessionConfig cameraSessionConfig
    ) {
        this.context = context;
        this.createSessionCallback = createSessionCallback;
        this.dataListener = dataListener;
        this.resolutionRequest = resolutionRequest;
        this.cameraSessionConfig = cameraSessionConfig;
        cameraThreadHandler = new Handler();
        zoomController = new Camera1ZoomController(this);
        flashController = new Camera1FlashController(this);
        afaeController = new Camera1AFAEController(this);
        needUpdateDeviceOrientationEveryTime = !BlackListHelper.isInBlackListByBrandAndModel(NeedUpdateDeviceOrientationEveryTimeBlackList.BRAND_MODEL_BLACK_LIST);
        Log.i(TAG, "needUpdateDeviceOrientationEveryTime = " + needUpdateDeviceOrientationEveryTime);
        // Reopening is needed when there is no previous session, the facing differs, or the
        // resolution request is a different object; reference inequality means an equal but new
        // request still forces a reopen.
        if (needReopenCamera(lastSession)) {
            if (lastSession != null) {
                // The old session must release the camera before Camera.open can succeed on the
                // same device.
                lastSession.stop();
            }
            try {
                chooseCamera(cameraSessionConfig.useFrontCamera);
                openCamera();
            } catch (Exception e) {
                e.printStackTrace();
                this.createSessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, e);
                return;
            }
        } else {
            // Reuse path: the camera stays open and previewing settings are recomputed from this
            // session's request without reopening.
            cameraId = lastSession.cameraId;
            camera = lastSession.camera;
            try {
                initResolution();
            } catch (KSCameraSDKException.IllegalStateException e) {
                // initResolution throws only when parameters cannot be read; the shared camera is
                // then released here since no session will own it.
                if (camera != null) {
                    camera.release();
                }
                camera = null;
                this.createSessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, e);
                return;
            }
            initAfterOpenCamera();
            // Buffers already queued with the camera and the pool sized for them are inherited, so
            // frameSize must stay consistent with the previous session's preview size.
            previewBufferSize = lastSession.previewBufferSize;
            frameSize = lastSession.frameSize;
            frameBufferPool = lastSession.frameBufferPool;
            surfaceTexture = lastSession.surfaceTexture;
            surfaceHelper = lastSession.surfaceHelper;
            // Clearing the old session's reference means a later stop() on it will not dispose the
            // helper now owned by this session.
            lastSession.surfaceHelper = null;
            if (surfaceHelper != null) {
                surfaceHelper.setCallback(surfaceHelperCallback);
            }
        }

        // Cached for getFrameOrientation and takePicture; stays null if Camera.getCameraInfo
        // throws.
        cameraInfo = getCameraInfo(cameraId);
        try {
            startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            this.createSessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_START_PREVIEW_FAILED, e);
            return;
        }
        createSessionCallback.onDone(this);
        // The JPEG callback is built after preview starts; a picture taken before the constructor
        // finishes would use a null callback.
        jpegPictureCallback =
                new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(final byte[] jpeg, final Camera camera1) {
                        // Time from takePicture call to JPEG arrival, reported in the stats.
                        systemTakePictureTime = SystemClock.uptimeMillis() - startTakePictureTime;
                        long decodeJpegPictureStart = TimeUtils.getCpuTimeMs();
                        JpegDecoder jpegDecoder = null;
                        try {
                            jpegDecoder = new JpegDecoder(jpeg);
                            // Decoding applies the current frame orientation and front-camera
                            // flag, so the resulting frame is already upright.
                            VideoFrame videoFrame = jpegDecoder.decode(decodeJpegPictureStart, getFrameOrientation(), cameraSessionConfig.useFrontCamera);
                            // The requested crop may not fit the decoded JPEG dimensions; when the
                            // adjusted crop differs, it replaces pictureCropSize and the scale
                            // ratio drops to 1 so the crop is used unscaled.
                            Size pictureCropTmp = Utils.adjustPictureCropSize(jpegDecoder.getWidth(), jpegDecoder.getHeight(), pictureCropSize);
                            if (pictureCropTmp.getWidth() != pictureCropSize.getWidth()
                                    || pictureCropTmp.getHeight() != pictureCropSize.getHeight()) {
                                pictureCropSize = pictureCropTmp;
                                pictureScaleRatio = 1.0f;
                            }
                            ExifInterface exif = null;
                            if (!cameraSessionConfig.takePictureWithoutExif) {
                                exif = CameraUtils.getExifInterface(context, jpeg);
                            }
                            if (exif != null) {
                                // Orientation is written as normal because rotation was already
                                // applied during decode, and the size tags are set to the crop so
                                // EXIF matches the delivered frame.
                                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
                                exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(pictureCropSize.getWidth()));
                                exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(pictureCropSize.getHeight()));
                            }
                            TakePictureStats takePictureStats = TakePictureStats.newBuilder()
                                    .setUseYuvOutputForCamera2TakePicture(false)//Camera1启动器不支持
                                    .setPictureWidth(pictureSize.getWidth())
                                    .setPictureHeight(pictureSize.getHeight())
                                    .setTakePictureWithoutExif(cameraSessionConfig.takePictureWithoutExif)
                                    .setZeroShutterLagEnabled(zeroShutterLagEnabled)
                                    .setSystemTakePictureTimeMs(systemTakePictureTime)
                                    .setDecodeJpegPictureTimeMs(TimeUtils.getCpuTimeMs() - decodeJpegPictureStart)
                                    .setSystemTakePictureSucceed(true)
                                    .build();
                            // The callback receives stats and EXIF at most once per takePicture;
                            // nulling it keeps the error branches below from reporting on the same
                            // request.
                            if (onTakePictureCallback != null) {
                                onTakePictureCallback.onTakePictureStats(takePictureStats);
                                onTakePictureCallback.onReceiveExif(exif);
                                onTakePictureCallback = null;
                            }
                            // Offset 0 here, unlike the surface preview path which passes a width
                            // difference.
                            Utils.updateFrameTransform(videoFrame, pictureScaleRatio, pictureCropSize, 0);
                            videoFrame.attributes
                                    .setFromFrontCamera(cameraSessionConfig.useFrontCamera && cameraSessionConfig.mirrorFrontCamera)
                                    .setFov(getHorizontalViewAngle())
                                    .setIsCaptured(true)
                                    .setCameraSessionId(0)
                                    .setFrameSource(VideoFrameSource.kFrameSourceTakePicture);
                            dataListener.onVideoFrameCaptured(Camera1Session.this, videoFrame);
                            Log.i(TAG, "Process Jpeg image buffer cost " + takePictureStats.getDecodeJpegPictureTimeMs());
                        } catch (OutOfMemoryError e) {
                            // Decode failure from memory exhaustion gets its own error code so
                            // callers can distinguish it from other exceptions.
                            if (onTakePictureCallback != null) {
                                onTakePictureCallback.onCaptureImageError(ErrorCode.CAMERA_CAPTURE_IMAGE_BITMAP_OOM_FAILED);
                                onTakePictureCallback = null;
                            }
                            Log.e(TAG, "take picture out of memroy");
                        } catch (Exception e) {
                            if (onTakePictureCallback != null) {
                                onTakePictureCallback.onCaptureImageError(ErrorCode.CAMERA_CAPTURE_IMAGE_CAMERA_NULL_ERROR);
                                onTakePictureCallback = null;
                            }
                            Log.e(TAG, "take picture out of exception : " + e);
                        } finally {
                            // The decoder is disposed on both success and failure.
                            if (jpegDecoder != null) {
                                jpegDecoder.dispose();
                            }
                        }
                        // Camera1 stops preview after takePicture, so preview is restarted here
                        // unless ZSL is enabled; a restart failure is reported as a preview
                        // failure.
                        if (!zeroShutterLagEnabled) {
                            try {
                                startPreview();
                                createSessionCallback.onRestartPreview();
                            } catch (Exception e) {
                                Log.e(TAG, "startPreview exception after take picture!");
                                createSessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_START_PREVIEW_FAILED, e);
                            }
                        }
                    }
                };
        shutterCallback =
                new Camera.ShutterCallback() {
                    @Override
                    public void onShutter() {
                        Log.e(TAG, "onShutter.");
                    }
                };
    }

    /**
     * Only facing and the identity of the resolution request are compared; other config fields
     * never force a reopen.
     */
    private boolean needReopenCamera(Camera1Session lastSession) {
        if (lastSession == null
                || lastSession.cameraSessionConfig.useFrontCamera != this.cameraSessionConfig.useFrontCamera
                || lastSession.resolutionRequest != this.resolutionRequest
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the camera chosen by chooseCamera, computes resolutions, binds the preview
     * SurfaceTexture, queues NV21 buffers and installs the error callback. Any failure releases
     * the camera, nulls it and rethrows so the caller reports CAMERA_OPEN_FAILED.
     */
    private void openCamera() throws IOException, RuntimeException {
        prepareOpenCameraTime = SystemClock.uptimeMillis();
        // The same uptime value is later passed to onReceivedFirstFrame so the listener can
        // measure open-to-first-frame latency.
        createSessionCallback.onPrepareOpen(prepareOpenCameraTime);
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
            throw e;
        }
        try {
            initResolution();
        } catch (KSCameraSDKException.IllegalStateException e) {
            camera.release();
            camera = null;
            throw e;
        }
        initAfterOpenCamera();
        try {
            // The SurfaceTexture is sized to the chosen preview size and created through the
            // helper, which also creates the helper if needed.
            surfaceTexture = getSurfaceHelper().getSurfaceTexture(previewSize);
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            camera.release();
            camera = null;
            throw e;
        } catch (RuntimeException e) {
            e.printStackTrace();
            camera.release();
            camera = null;
            throw e;
        }
        previewBufferSize = previewSize;
        // NV21 uses 12 bits per pixel, so a 1280x720 preview gives 1280*720*12/8 = 1,382,400 bytes
        // per buffer.
        frameSize =
                previewBufferSize.getWidth()
                        * previewBufferSize.getHeight()
                        * ImageFormat.getBitsPerPixel(ImageFormat.NV21)
                        / 8;
        for (int i = 0; i < NUMBER_OF_CAPTURE_BUFFERS; ++i) {
            final ByteBuffer buffer = ByteBuffer.allocate(frameSize);
            camera.addCallbackBuffer(buffer.array());
        }
        frameBufferPool = new ObjectPool<>(new FrameBufferPoolFactory(frameSize));
        camera.setErrorCallback(new Camera.ErrorCallback() {
            @Override
            public void onError(int error, Camera camera) {
                Log.e(TAG, "Camera error :" + error);
                // Only these three error codes stop the session; other codes are logged and
                // ignored.
                if (error == Camera.CAMERA_ERROR_UNKNOWN
                        || error == Camera.CAMERA_ERROR_SERVER_DIED
                        || error == Camera.CAMERA_ERROR_EVICTED) {
                    stop();
                    createSessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_START_PREVIEW_FAILED, new Exception("Camera Error " + error));
                }
            }
        });
    }

    protected abstract void updateAdditionalCameraParameters(Camera camera, Camera.Parameters cameraParameters);

    /**
     * Runs at the start of every startPreview, before updateCameraParameters writes the new values
     * into the same Parameters object.
     */
    private void resetSpecialParameters(Camera.Parameters cameraParameters) {
        // Turn OIS off
        if ("on".equals(cameraParameters.get("ois")) || "still".equals(cameraParameters.get("ois"))) {
            cameraParameters.set("ois", "off");
        }
        // Disables ZSL once after a preference change so updateCameraParameters starts from a
        // known state; the flag is cleared so later restarts skip this.
        if (needResetZeroShutterLagParameters) {
            Camera1ZslApiExtends.setZSLModeEnabledIfSupported(cameraParameters, false);
            needResetZeroShutterLagParameters = false;
        }
    }

    /**
     * Reads parameters, records capabilities, applies all settings, installs the frame path, then
     * starts the camera. Throws if parameters cannot be read; if camera.startPreview fails, the
     * session is stopped (camera released) before rethrowing.
     */
    protected void startPreview() throws RuntimeException{
        Camera.Parameters cameraParameters = getCameraParameters();
        if (cameraParameters == null) {
            throw new KSCameraSDKException.IllegalStateException("error startPreview getCameraParameters");
        }
        resetSpecialParameters(cameraParameters);
        supportedPicutureFormats = cameraParameters.getSupportedPictureFormats();
        maxNumMeteringAreas = cameraParameters.getMaxNumMeteringAreas();
        maxNumFocusAreas = cameraParameters.getMaxNumFocusAreas();
        Log.d(TAG, "meter " + maxNumMeteringAreas + ", focus " + maxNumFocusAreas);
        // The loop only computes and logs the largest listed frame rate; the fps range is chosen
        // later from supportedPreviewFpsRanges.
        int maxSupportedFrameRate = 0;
        {
            List<Integer> frameRates = cameraParameters.getSupportedPreviewFrameRates();
            for (Integer rate : frameRates) {
                Log.d(TAG, "supported frame rate: " + rate);
                if (maxSupportedFrameRate < rate) {
                    maxSupportedFrameRate = rate;
                }
            }
        }
        // Picture format becomes JPEG if any listed format matches; it is written to the
        // parameters in updateCameraParameters.
        for (int element : supportedPicutureFormats) {
            Log.i(TAG, String.format("Picture format: %x", element));
            if (element == ImageFormat.JPEG) {
                pictureFormat = ImageFormat.JPEG;
            }
        }

        updateCameraParameters(camera, cameraParameters);

        // Add callback buffer
        if (cameraSessionConfig.cameraOutputDataType == CameraOutputDataType.kCameraOutputDataTypeYuv) {
            camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(final byte[] bytes, Camera callbackCamera) {
                    // Arrival time in CPU milliseconds, optionally smoothed by TimeStampCorrect;
                    // corrections larger than 60 ms are logged.
                    long cameraBoottimeMsTimestamp = TimeUtils.getCpuTimeMs();
                    long correctTimeStamp;
                    if (timeStampCorrect != null) {
                        correctTimeStamp = timeStampCorrect.getCorrectTimeStamp(cameraBoottimeMsTimestamp);
                        long diff = (correctTimeStamp - cameraBoottimeMsTimestamp);
                        if (Math.abs(diff) > 60) {
                            Log.e(TAG, "getCorrectTimeStamp diff = " + diff);
                        }
                    } else {
                        correctTimeStamp = cameraBoottimeMsTimestamp;
                    }

                    boolean isFirstFrame = false;
                    if (prepareOpenCameraTime != 0) {
                        isFirstFrame = true;
                    }
                    // The first-frame report happens before the thread and camera checks, so it
                    // fires even for a frame that is dropped below.
                    if (prepareOpenCameraTime != 0) {
                        createSessionCallback.onReceivedFirstFrame(prepareOpenCameraTime, SystemClock.uptimeMillis());
                        prepareOpenCameraTime = 0;
                    }
                    checkIsOnCameraThread();
                    // A callback from a camera object other than this session's current one (for
                    // example after a reopen) is ignored.
                    if (callbackCamera != camera) {
                        Log.e(TAG, "callback from a different camera.");
                        return;
                    }
                    // Camera1 hands back null when a queued buffer is too small for the frame, so
                    // recovery re-reads the real preview size and reallocates buffers.
                    if (bytes == null) {
                        Log.e(TAG, "onPreviewFrame provide null bytes");
                        Log.i(TAG, "tryRecoveryPreviewCallBack return : " + tryRecoveryPreviewCallBack());
                        return;
                    }
                    if (bytes.length > frameSize) {
                        Log.i(TAG, "error : bytes.length = " + bytes.length + " > frameSize = " + frameSize);
                        return;
                    }
                    // Bytes are copied into a pooled FrameBuffer so the camera array can be
                    // requeued at the end of this callback.
                    FrameBuffer frameBuffer = frameBufferPool.newObject();
                    VideoFrame frame = VideoFrame.fromCpuFrame(frameBuffer.put(bytes),
                            previewSize.getWidth(),
                            previewSize.getHeight(),
                            VideoFormat.RAW_VIDEO_NV21,
                            correctTimeStamp)
                            .withTransform(Transform.newBuilder()
                                    .setRotation(getFrameOrientation())
                                    .setMirror(cameraSessionConfig.useFrontCamera && cameraSessionConfig.mirrorFrontCamera)
                                    .build());
                    // Crop and scale from ResolutionSelector are applied on top of the rotation
                    // and mirror set just above, with no offset.
                    Utils.updateFrameTransform(frame, previewScaleRatio, previewCropSize, 0);
                    frame.attributes.setColorSpace(ColorSpace.kBt601FullRange);
                    frame.attributes.setFromFrontCamera(cameraSessionConfig.useFrontCamera && cameraSessionConfig.mirrorFrontCamera);
                    frame.attributes.setFov(getHorizontalViewAngle());
                    frame.attributes.setIsFirstFrame(isFirstFrame);
                    frame.attributes.setFrameSource(VideoFrameSource.kFrameSourcePreview);
                    frame.attributes.setCameraSessionId(cameraSessionId);
                    // The first frame whose arrival is at or after the waiting time is marked
                    // captured; e.g. a mark set at 1000 ms with wait 50 marks the first frame at
                    // 1050 ms or later and clears the mark.
                    if (capturePreviewParams != null) {
                        long currentTime = TimeUtils.getCpuTimeMs();
                        if (currentTime - capturePreviewParams.waitTimeStamp >= 0) {
                            frame.attributes.setIsCaptured(true);
                            capturePreviewParams = null;
                        }
                    }
                    // Post-increment gives frames keys 0, 1, 2, … in arrival order.
                    frame.attributes.setFrameNumberKey(frameNumberKey++);
                    dataListener.onVideoFrameCaptured(Camera1Session.this, frame);
                    // Returning the array to the camera queue keeps the three-buffer rotation
                    // going; without it the camera runs out of buffers and stops delivering.
                    camera.addCallbackBuffer(bytes);
                }
            });
        } else {
            getSurfaceHelper().start();
        }

        // Start capturing.
        try {
            camera.startPreview();
            if (cameraSessionConfig.enableTimeStampCorrect) {
                // A new corrector per preview start means correction state does not carry across
                // restarts.
                timeStampCorrect = new TimeStampCorrect();
            }
        } catch (Exception e) {
            Log.e(TAG, "start capture error.");
            stop();
            throw e;
        }
    }

    /**
     * Failures are logged rather than thrown so restartPreview can continue to startPreview.
     */
    private void stopPreview() {
        checkIsOnCameraThread();
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                Log.e(TAG, "stopPreview error.");
            }
        }
    }

    /**
     * Used when settings such as ZSL or stabilization change: stops preview, reallocates buffers
     * only when the preview size changed since they were allocated, then reruns the full
     * startPreview configuration.
     */
    private void restartPreview() {
        stopPreview();
        //reset preview buffer and buffer pool.
        if (previewBufferSize != null && !previewBufferSize.equals(previewSize)) {
            previewBufferSize = previewSize;
            frameSize =
                    previewBufferSize.getWidth()
                            * previewBufferSize.getHeight()
                            * ImageFormat.getBitsPerPixel(ImageFormat.NV21)
                            / 8;
            for (int i = 0; i < NUMBER_OF_CAPTURE_BUFFERS; ++i) {
                final ByteBuffer buffer = ByteBuffer.allocate(frameSize);
                camera.addCallbackBuffer(buffer.array());
            }
            frameBufferPool = new ObjectPool<>(new FrameBufferPoolFactory(frameSize));
        }
        startPreview();
        if (createSessionCallback != null) {
            createSessionCallback.onRestartPreview();
        }
    }

    /**
     * Full close and reopen used when the preview size changes; stop() disposes the helper and
     * texture, so openCamera creates fresh ones sized to the new previewSize.
     */
    private void reopenCamera() {
        stop();
        try {
            openCamera();
            cameraSessionId = CameraUtils.generateCameraSessionId();
            startPreview();
            // onDone is reported again with this same session object, and frame numbering restarts
            // from 0 after it.
            createSessionCallback.onDone(this);
            frameNumberKey = 0;
        } catch (Exception e) {
            e.printStackTrace();
            this.createSessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, e);
            return;
        }
    }

    /**
     * Returns false unless the camera reports a preview size different from previewSize; in that
     * case previewSize adopts the camera's value and new buffers and pool are created. E.g.
     * expected 1280x720 but camera reports 1920x1080: frameSize becomes 1920*1080*12/8 =
     * 3,110,400.
     */
    private boolean tryRecoveryPreviewCallBack() {
        Log.e(TAG, "tryRecoveryPreviewCallBack");
        Camera.Parameters parameters = getCameraParameters();
        if (parameters == null) {
            Log.e(TAG, "tryRecoveryPreviewCallBack parameters == null");
            return false;
        }
        Camera.Size cameraPreviewSize = parameters.getPreviewSize();
        if (cameraPreviewSize == null) {
            Log.e(TAG, "tryRecoveryPreviewCallBack parameters.getPreviewSize == null");
            return false;
        }
        if (cameraPreviewSize.width == previewSize.getWidth()
                && cameraPreviewSize.height == previewSize.getHeight()) {
            Log.e(TAG, "tryRecoveryPreviewCallBack parameters.getPreviewSize == previewSize");
            return false;
        }
        previewSize = new Size(cameraPreviewSize.width, cameraPreviewSize.height);
        previewBufferSize = previewSize;
        frameSize =
                previewBufferSize.getWidth()
                        * previewBufferSize.getHeight()
                        * ImageFormat.getBitsPerPixel(ImageFormat.NV21)
                        / 8;
        for (int i = 0; i < NUMBER_OF_CAPTURE_BUFFERS; ++i) {
            final ByteBuffer buffer = ByteBuffer.allocate(frameSize);
            camera.addCallbackBuffer(buffer.array());
        }
        frameBufferPool = new ObjectPool<>(new FrameBufferPoolFactory(frameSize));
        Log.e(TAG, "tryRecoveryPreviewCallBack end");
        return true;
    }

    /**
     * Teardown order: helper first, then preview stop, camera release, and finally the
     * SurfaceTexture. Each camera call is caught separately so release still happens if
     * stopPreview throws; stop can be called repeatedly because every step checks for null.
     */
    @Override
    public void stop() {
        Log.d(TAG, "camera 1 stopping.");
        checkIsOnCameraThread();
        if (surfaceHelper != null) {
            surfaceHelper.dispose();
            surfaceHelper = null;
        }
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            try {
                camera.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            camera = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        Log.d(TAG, "camera 1 stop done.");
    }

    @Override
    public boolean updateFps(int targetMinFps, int targetFps) {
        cameraSessionConfig.targetMinFps = targetMinFps;
        cameraSessionConfig.targetFps = targetFps;
        return setAdaptedCameraFps(targetMinFps, targetFps);
    }

    @Override
    public boolean setAdaptedCameraFps(int targetMinFps, int targetFps) {
        targetFps = Math.min(targetFps, cameraSessionConfig.targetFps);
        targetMinFps = Math.max(targetMinFps, cameraSessionConfig.targetMinFps);
        Camera.Parameters parameters = getCameraParameters();
        if (parameters == null) {
            return true;
        }

        // setRangeFps only edits this Parameters object; setCameraParameters is what applies it to
        // the camera.
        setRangeFps(targetMinFps, targetFps, parameters);
        return setCameraParameters(parameters);
    }

    /**
     * adaptedCameraFpsSupportCustomRange selects between writing exactly the requested window and
     * choosing one of the ranges the camera lists.
     */
    private void setRangeFps(int rangeMinFps, int rangeMaxFps, Camera.Parameters parameters) {
        if (cameraSessionConfig.adaptedCameraFpsSupportCustomRange) {
            setRangeFpsSupportCustomRange(rangeMinFps, rangeMaxFps, parameters);
        } else {
            setRangeFpsUnsupportCustomRange(rangeMinFps, rangeMaxFps, parameters);
        }
    }

    private void setFps(int targetFps, Camera.Parameters parameters) {
        if (cameraSessionConfig.adaptedCameraFpsSupportCustomRange) {
            setFpsSupportCustomRange(targetFps, parameters);
        } else {
            setFpsUnsupportCustomRange(targetFps, parameters);
        }
    }

    /**
     * Custom-range mode: if any listed range contains the whole requested window, the requested
     * window itself (scaled by 1000) is set; otherwise it falls back to a single target fps. E.g.
     * request 15–30 with listed [7000,60000] sets 15000~30000.
     */
    private boolean setRangeFpsSupportCustomRange(int rangeMinFps, int rangeMaxFps, Camera.Parameters parameters) {
        if (rangeMinFps > rangeMaxFps) {
            Log.e(TAG, "setRangeFpsSupportCustomRange error : minFps = " + rangeMinFps + " maxFps = " + rangeMaxFps);
            return false;
        }
        // A min of 0 or less means no lower bound was asked for, so only the max is used.
        if (rangeMinFps <= 0) {
            return setFpsSupportCustomRange(rangeMaxFps, parameters);
        }
        int[] selectFpsRange = null;
        for (int[] fpsRange : supportedPreviewFpsRanges) {
            if (fpsRange == null || fpsRange.length != 2) {
                continue;
            }
            if (fpsRange[1] >= rangeMaxFps * 1000 && fpsRange[0] <= rangeMinFps * 1000) {
                selectFpsRange = new int[]{rangeMinFps * 1000, rangeMaxFps * 1000};
                break;
            }
        }
        if (null != selectFpsRange) {
            return setPreviewFpsRangeToParameters(selectFpsRange[0], selectFpsRange[1], parameters);
        } else {
            return setFpsSupportCustomRange(rangeMaxFps, parameters);
        }
    }

    /**
     * Listed-range mode: among ranges covering the window, picks the one with the smallest max,
     * and on a tie the larger min. E.g. request 15–30 with [15000,30000], [30000,30000],
     * [7000,60000]: the second does not reach down to 15000, the third has a larger max, so
     * 15000~30000 is set.
     */
    private boolean setRangeFpsUnsupportCustomRange(int rangeMinFps, int rangeMaxFps, Camera.Parameters parameters) {
        if (rangeMinFps <= 0) {
            return setFpsUnsupportCustomRange(rangeMaxFps, parameters);
        }
        int selectMinFps = Integer.MIN_VALUE;
        int selectMaxFps = Integer.MAX_VALUE;
        for (int[] fpsRange : supportedPreviewFpsRanges) {
            if (fpsRange == null || fpsRange.length != 2) {
                continue;
            }
            if (fpsRange[1] >= rangeMaxFps * 1000 && fpsRange[0] <= rangeMinFps * 1000) {
                if (fpsRange[1] < selectMaxFps) {
                    selectMinFps = fpsRange[0];
                    selectMaxFps = fpsRange[1];
                } else if (fpsRange[1] == selectMaxFps) {
                    selectMinFps = Math.max(selectMinFps, fpsRange[0]);
                }
            }
        }
        // The sentinels stay unchanged when nothing covered the window, so the single-fps fallback
        // is used.
        if (selectMinFps == Integer.MIN_VALUE || selectMaxFps == Integer.MAX_VALUE) {
            return setFpsUnsupportCustomRange(rangeMaxFps, parameters);
        } else {
            return setPreviewFpsRangeToParameters(selectMinFps, selectMaxFps, parameters);
        }
    }

    /**
     * Picks the listed range containing maxFps*1000 with the lowest min, then sets that min with
     * maxFps*1000 as the upper bound. E.g. maxFps 30 with [15000,30000] and [7000,60000] sets
     * 7000~30000. Returns false when no range contains the target.
     */
    private boolean setFpsSupportCustomRange(int maxFps, Camera.Parameters parameters) {
        int[] selectFpsRange = null;
        for (int[] fpsRange : supportedPreviewFpsRanges) {
            if (fpsRange == null || fpsRange.length != 2) {
                continue;
            }
            if (fpsRange[1] >= maxFps * 1000 && fpsRange[0] <= maxFps * 1000) {
                if (selectFpsRange == null || fpsRange[0] < selectFpsRange[0]) {
                    selectFpsRange = fpsRange;
                }
            }
        }
        if (null != selectFpsRange) {
            return setPreviewFpsRangeToParameters(selectFpsRange[0], maxFps * 1000, parameters);
        } else {
            return false;
        }
    }

    /**
     * Picks the listed range containing maxFps*1000 with the lowest min, and on a tie the smaller
     * max, and sets it unchanged. E.g. maxFps 30 with [15000,30000] and [7000,60000] sets
     * 7000~60000. Returns false when no range contains the target.
     */
    private boolean setFpsUnsupportCustomRange(int maxFps, Camera.Parameters parameters) {
        int selectMinFps = Integer.MAX_VALUE;
        int selectMaxFps = Integer.MIN_VALUE;
        for (int[] fpsRange : supportedPreviewFpsRanges) {
            if (fpsRange == null || fpsRange.length != 2) {
                continue;
            }
            if (fpsRange[1] >= maxFps * 1000 && fpsRange[0] <= maxFps * 1000) {
                if (fpsRange[0] < selectMinFps) {
                    selectMinFps = fpsRange[0];
                    selectMaxFps = fpsRange[1];
                } else if (fpsRange[0] == selectMinFps) {
                    selectMaxFps = Math.min(selectMaxFps, fpsRange[1]);
                }
            }
        }
        if (selectMinFps == Integer.MAX_VALUE || selectMaxFps == Integer.MIN_VALUE) {
            return false;
        } else {
            return setPreviewFpsRangeToParameters(selectMinFps, selectMaxFps, parameters);
        }
    }

    /**
     * Writes the range only if it differs from the range already in the Parameters object; always
     * returns true because nothing is applied to the camera here.
     */
    private boolean setPreviewFpsRangeToParameters(int selectMinFps, int selectMaxFps, Camera.Parameters parameters) {
        Log.d(TAG, "setPreviewFpsRange : selectFpsRange : " + selectMinFps + " ~ " + selectMaxFps);
        int[] currentFpsRange = new int[2];
        parameters.getPreviewFpsRange(currentFpsRange);
        Log.d(TAG, "setPreviewFpsRange : getPreviewFpsRange = " + currentFpsRange[0] + "~" + currentFpsRange[1]);
        if (currentFpsRange[0] != selectMinFps || currentFpsRange[1] != selectMaxFps) {
            parameters.setPreviewFpsRange(selectMinFps, selectMaxFps);
            Log.d(TAG, "setPreviewFpsRange : setPreviewFpsRange : " + selectMinFps + " ~ " + selectMaxFps);
        }
        return true;
    }

    /**
     * Builds a ResolutionSelector from the request, the camera's supported preview and picture
     * sizes, and whether the sensor orientation swaps width and height. Throws when parameters
     * cannot be read; every caller then releases the camera.
     */
    private void initResolution() throws KSCameraSDKException.IllegalStateException{
        Camera.Parameters cameraParameters = getCameraParameters();
        if (cameraParameters == null) {
            throw new KSCameraSDKException.IllegalStateException("error initResolution getCameraParameters");
        }
        boolean needSwapResolution = Utils.needSwapResolution(getCameraOrientation());
        Size[] previewSizes = Size.arrayFromCameraSize(cameraParameters.getSupportedPreviewSizes());
        Size[] pictureSizes = Size.arrayFromCameraSize(cameraParameters.getSupportedPictureSizes());
        ResolutionSelector resolutionSelector = new ResolutionSelector(resolutionRequest, needSwapResolution, previewSizes, pictureSizes);
        initResolution(resolutionSelector);
    }

    /**
     * Copies the selector's six outputs into the session fields; the log lines below assume
     * previewCropSize and pictureCropSize are non-null.
     */
    private void initResolution(ResolutionSelector resolutionSelector) {
        previewSize = resolutionSelector.getPreviewSize();
        previewCropSize = resolutionSelector.getCropPreviewSize();
        previewScaleRatio = resolutionSelector.getPreviewScaleRatio();
        pictureSize = resolutionSelector.getPictureSize();
        pictureCropSize = resolutionSelector.getCropPictureSize();
        pictureScaleRatio = resolutionSelector.getPictureScaleRatio();
        Log.i(TAG, "initResolution resolutionRequest previewSize = " + resolutionRequest.requestPreviewSize.getWidth() + "x" + resolutionRequest.requestPreviewSize.getHeight()
                + " MaxPreviewSize = "+resolutionRequest.requestMaxPreviewSize
                + " CanCrop = "+resolutionRequest.requestPreviewSizeCanCrop);
        if (resolutionRequest.requestChangePreviewSize != null) {
            Log.i(TAG, "initResolution requestChangePreviewSize = " + resolutionRequest.requestChangePreviewSize.getWidth() + "x" + resolutionRequest.requestChangePreviewSize.getHeight());
        }
        Log.i(TAG, "initResolution previewSize = " + previewSize.getWidth() + "x" + previewSize.getHeight());
        Log.i(TAG, "initResolution previewCropSize = " + previewCropSize.getWidth() + "x" + previewCropSize.getHeight());
        Log.i(TAG, "initResolution previewScaleRatio = " + previewScaleRatio);
        Log.i(TAG, "initResolution pictureSize = " + pictureSize.getWidth() + "x" + pictureSize.getHeight());
        Log.i(TAG, "initResolution pictureCropSize = " + pictureCropSize.getWidth() + "x" + pictureCropSize.getHeight());
        Log.i(TAG, "initResolution pictureScaleRatio = " + pictureScaleRatio);
    }

    @Override
    public Size[] getPreviewSizes() {
        Camera.Parameters cameraParameters = getCameraParameters();
        Size[] ret = new Size[0];
        if (cameraParameters != null) {
            ret = Utils.CameraSizeToOrderedSizeArray1(cameraParameters.getSupportedPreviewSizes(), true);
        } else {
            Log.e(TAG, "getPreviewSizes in wrong state");
        }
        return ret;
    }

    @Override
    public Size[] getPictureSizes() {
        Camera.Parameters cameraParameters = getCameraParameters();
        Size[] ret = new Size[0];
        if (cameraParameters != null) {
            ret = Utils.CameraSizeToOrderedSizeArray1(cameraParameters.getSupportedPictureSizes(), true);
        } else {
            Log.e(TAG, "getPictureSizes in wrong state");
        }
        return ret;
    }

    @Override
    public boolean supportPictureHdr() {
        boolean result = false;
        Camera.Parameters parameters = getCameraParameters();
        if (parameters != null) {
            List<String> list = parameters.getSupportedSceneModes();
            if (list != null && list.contains(Camera.Parameters.SCENE_MODE_HDR)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean supportPreviewHdr() {
        return false;
    }

    @Override
    public CaptureDeviceType getCaptureDeviceType() {
        return CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera;
    }

    @Override
    public int getMaxPreviewFps() {
        int maxFps = 0;
        if (supportedPreviewFpsRanges == null) {
            return maxFps;
        }
        for (int[] fpsRange : supportedPreviewFpsRanges) {
            if (fpsRange == null) {
                continue;
            }
            for (int fpsThousand : fpsRange) {
                if (fpsThousand > maxFps) {
                    maxFps = fpsThousand;
                }
            }
        }
        return maxFps / 1000;
    }

    @Override
    public Size[] getRecordingSizes() {
        Camera.Parameters cameraParameters = getCameraParameters();
        Size[] ret = new Size[0];
        if (cameraParameters != null) {
            ret = Utils.CameraSizeToOrderedSizeArray1(cameraParameters.getSupportedVideoSizes(), true);
        } else {
            Log.e(TAG, "getRecordingSizes in wrong state");
        }
        return ret;
    }

    @Override
    public final Camera1ZoomController getZoomController() {
        return zoomController;
    }

    @Override
    public final Camera1FlashController getFlashController() {
        return flashController;
    }

    @Override
    public final Camera1AFAEController getAFAEController() {
        return afaeController;
    }

    /**
     * Takes the first camera with the requested facing; if none matches, falls back to camera 0,
     * and throws only when the device has no cameras at all.
     */
    private void chooseCamera(boolean useFrontCamera) {
        boolean cameraFound = false;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            if ((useFrontCamera && isFrontFacing(i)) || (!useFrontCamera && isBackFacing(i))) {
                cameraId = i;
                cameraFound = true;
                break;
            }
        }
        if (!cameraFound) {
            if (Camera.getNumberOfCameras() > 0) {
                cameraId = 0;
            } else {
                throw new IllegalArgumentException("Cannot find camera.");
            }
        }
    }

    /**
     * A camera whose info cannot be read counts as neither front nor back facing.
     */
    private boolean isFrontFacing(int id) {
        Camera.CameraInfo info = getCameraInfo(id);
        return info != null && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    private boolean isBackFacing(int id) {
        Camera.CameraInfo info = getCameraInfo(id);
        return info != null && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * Returns null instead of throwing when the id is invalid or the query fails.
     */
    private Camera.CameraInfo getCameraInfo(int id) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(id, info);
        } catch (Exception e) {
            Log.d(TAG, "getCamerainfo failed on index " + id, e);
            return null;
        }
        return info;
    }

    /**
     * Writes preview and picture size, JPEG quality, NV21 preview format, zero rotation, fps,
     * antibanding, focus, picture format, ZSL and stabilization into one Parameters object, then
     * calls the subclass hook and applies everything with setCameraParameters.
     */
    private void updateCameraParameters(
            final Camera camera1,
            final Camera.Parameters cameraParameters) {
        // Update camera parameters:
        Log.i(TAG, "enableSystemTakePicture : " + cameraSessionConfig.enableSystemTakePicture);
        cameraParameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
        // When system picture taking is off, 1280x720 is set as the picture size if supported;
        // otherwise the camera's existing picture size is kept.
        if (!cameraSessionConfig.enableSystemTakePicture) {
            Size[] supportedPictureSizes = getPictureSizes();
            boolean success = false;
            for (Size size : supportedPictureSizes) {
                if (size.getWidth() == 1280 && size.getHeight() == 720) {
                    success = true;
                    break;
                }
            }
            if (success) {
                Log.i(TAG, "Set pictureSize to 1280x720");
                cameraParameters.setPictureSize(1280, 720);
            }
        } else {
            Log.i(TAG, "previewSize : " + previewSize.getWidth() + "x" + previewSize.getHeight());
            Log.i(TAG, "pictureSize : " + pictureSize.getWidth() + "x" + pictureSize.getHeight());
            cameraParameters.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
        }
        cameraParameters.setJpegQuality(100);
        cameraParameters.setPreviewFormat(imageFormat);
        // Rotation 0 means the camera does not rotate JPEGs itself; orientation is applied from
        // getFrameOrientation during decode and in frame transforms.
        cameraParameters.setRotation(0);

        setRangeFps(cameraSessionConfig.targetMinFps, cameraSessionConfig.targetFps, cameraParameters);

        String antibanding = cameraParameters.getAntibanding();
        if (antibanding != null) {
            if (!Camera.Parameters.ANTIBANDING_AUTO.equals(antibanding)) {
                Log.d(TAG, "getAntibanding = " + antibanding);
                cameraParameters.setAntibanding(Camera.Parameters.ANTIBANDING_AUTO);
            }
        }
        // An early apply lets a rejected fps range be caught; on failure the listed-range
        // selection overwrites the range in this same object, which is applied by the final
        // setCameraParameters.
        if (camera1 != null) {
            try {
                camera1.setParameters(cameraParameters);
            } catch (Exception e) {
                Log.e(TAG, "setParameters error : " + e.toString());
                Log.e(TAG, "try fallback fps");
                setRangeFpsUnsupportCustomRange(cameraSessionConfig.targetMinFps, cameraSessionConfig.targetFps, cameraParameters);
            }
        }
        // Continuous video focus is chosen whenever the camera supports it, before the subclass
        // hook can change it.
        if (cameraParameters.getSupportedFocusModes()
                .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        cameraParameters.setPictureFormat(pictureFormat);

        // Reset on each update so it reflects only what this pass enabled; the JPEG callback reads
        // it to decide on restarting preview.
        zeroShutterLagEnabled = false;
        if (cameraSessionConfig.captureImageUseZeroShutterLagEnabledIfSupport) {
            if (isSupportZeroShutterLag()) {
                // ZSL is marked enabled only when the extension call reports it was applied.
                if (Camera1ZslApiExtends.setZSLModeEnabledIfSupported(cameraParameters, true)) {
                    zeroShutterLagEnabled = true;
                }
            }
        }
        Log.i(TAG, "request ZSL : " + cameraSessionConfig.captureImageUseZeroShutterLagEnabledIfSupport + " ZSLEnabled : " + zeroShutterLagEnabled);
        Log.i(TAG, "recordingHint : " + cameraSessionConfig.recordingHintEnabled);

        captureStabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeNone;
        if (isSupportSystemVideoStabilization()) {
            cameraParameters.setVideoStabilization(cameraSessionConfig.videoStabilizationEnabledIfSupport);
            captureStabilizationType = cameraSessionConfig.videoStabilizationEnabledIfSupport ?
                    DaenerysCaptureStabilizationType.kStabilizationTypeSystemEIS : DaenerysCaptureStabilizationType.kStabilizationTypeNone;
            Log.e(TAG, "setVideoStabilization : " + cameraSessionConfig.videoStabilizationEnabledIfSupport);
        }

        updateAdditionalCameraParameters(camera1, cameraParameters);

        // Failures here are logged inside setCameraParameters and not reported to the caller.
        setCameraParameters(cameraParameters);
        setCompatibleCameraParameters(camera1);
    }

    protected void setCompatibleCameraParameters(Camera camera1) {

    }

    private List<int[]> getSupportedPreviewFpsRange(Camera.Parameters parameters) {
        List<int[]> supportedRanges = parameters.getSupportedPreviewFpsRange();
        if (supportedRanges == null) {
            return null;
        }
        List<int[]> list = new ArrayList<>(supportedRanges);
        int[] currentRange = new int[2];
        parameters.getPreviewFpsRange(currentRange);
        list.add(currentRange);
        return list;
    }

    /**
     * Compares with the Looper thread of the Handler made in the constructor, which is the thread
     * that built the session; calls from any other thread throw.
     */
    private void checkIsOnCameraThread() {
        if (Thread.currentThread() != cameraThreadHandler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong thread");
        }
    }

    /**
     * Returns the clockwise rotation for frames: back cameras use 360 minus device orientation,
     * front cameras use it directly, then add the sensor orientation. E.g. back camera, device 90,
     * sensor 90: (270+90)%360 = 0; front camera, device 90, sensor 270: (90+270)%360 = 0. Without
     * cameraInfo, sensor orientation defaults to 270 front or 90 back.
     */
    protected int getFrameOrientation() {
        if (needUpdateDeviceOrientationEveryTime || deviceOrientation < 0) {
            deviceOrientation = Utils.getDeviceOrientation(context);
        }
        int orientation = deviceOrientation;
        if (!cameraSessionConfig.useFrontCamera) {
            orientation = 360 - orientation;
        }
        int rotation = 0;
        if (cameraInfo == null) {
            rotation = cameraSessionConfig.useFrontCamera ? 270 : 90;
        } else {
            rotation = cameraInfo.orientation;
        }
        return (orientation + rotation) % 360;
    }

    @Override
    public void setEnableHdr(boolean enable) {

    }

    @Override
    public void enableVideoStabilizationIfSupport(boolean enable) {
        if (enable == cameraSessionConfig.videoStabilizationEnabledIfSupport) {
            return;
        }
        cameraSessionConfig.videoStabilizationEnabledIfSupport = enable;
        if (cameraSessionConfig.stabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeEIS) {
            if (isSupportSystemVideoStabilization()) {
                restartPreview();
            }
        }
    }

    @Override
    public void setVideoStabilizationMode(DaenerysCaptureStabilizationMode mode, boolean isFront) {
        if (isFront != isFrontCamera()) {
            return;
        }
        if (mode == cameraSessionConfig.stabilizationMode) {
            return;
        }
        if(!isSupportSystemVideoStabilization()){
            return;
        }
        if (mode == DaenerysCaptureStabilizationMode.kStabilizationModeEIS
                || mode == DaenerysCaptureStabilizationMode.kStabilizationModeOff) {
            cameraSessionConfig.stabilizationMode = mode;
            if (!cameraSessionConfig.videoStabilizationEnabledIfSupport) {
                // 如果未强制启用，则变更模式时需要重新设置
                restartPreview();
            }
        }
    }

    @Override
    public void setZeroShutterLagIfSupportEnabled(boolean enabled) {
        if (enabled == cameraSessionConfig.captureImageUseZeroShutterLagEnabledIfSupport) {
            return;
        }
        cameraSessionConfig.captureImageUseZeroShutterLagEnabledIfSupport = enabled;
        if (!isSupportZeroShutterLag()) {
            return;
        }
        needResetZeroShutterLagParameters = true;
        restartPreview();
    }

    private boolean isSupportZeroShutterLag() {
        // ZSL is never used while the recording hint is set, regardless of camera support.
        if (cameraSessionConfig.recordingHintEnabled) {
            return false;
        }
        Camera.Parameters parameters = getCameraParameters();
        if (parameters == null) {
            return false;
        }
        return Camera1ZslApiExtends.isSupportZSLMode(parameters);
    }

    private boolean isSupportSystemVideoStabilization() {
        return false;
    }

    @Override
    public DaenerysCaptureStabilizationType getVideoStabilizationType() {
        return captureStabilizationType;
    }

    @Override
    public int getCameraOrientation() {
        Camera.CameraInfo info = getCameraInfo(cameraId);
        if (info != null) {
            return info.orientation;
        } else {
            return 0;
        }
    }

    /**
     * Builds the mapping from view coordinates to Camera1 area coordinates from facing, current
     * device and sensor orientation, view size, preview size and crop, with the layout mode passed
     * through.
     */
    public Matrix getMatrixViewToArea(final Size videoViewSize, DisplayLayout displayLayout) {
        return Camera1Utils.getMatrixForCameraArea(
                cameraSessionConfig.useFrontCamera,
                Utils.getDeviceOrientation(context),
                getCameraOrientation(),
                videoViewSize,
                previewSize,
                previewCropSize,
                displayLayout);
    }

    @Override
    public String getCameraId() {
        if (cameraId == -1) {
            return null;
        } else {
            return "" + cameraId;
        }
    }

    @Override
    public Size getCameraCaptureSize() {
        return previewSize;
    }

    @Override
    public Size getPreviewCropSize() {
        return previewCropSize;
    }

    @Override
    public Size getPictureCropSize() {
        return pictureCropSize;
    }

    public static int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public float getFocalLength() {
        Camera.Parameters parameters = getCameraParameters();
        float focalLength = 0;
        if (parameters == null) {
            Log.e(TAG, "getFocalLength: camera is null");
            focalLength = 0;
        } else {
            try {
                focalLength = parameters.getFocalLength();
            } catch (Exception e) {
                focalLength = 4.6f;
            }
        }
        return focalLength;
    }

    @Override
    public float getHorizontalViewAngle() {
        if (horizontalViewAngle <= 0.0f) {
            Camera.Parameters parameters = getCameraParameters();
            if (parameters == null) {
                Log.e(TAG, "getHorizontalViewAngle: camera is null");
                horizontalViewAngle = 0.0f;
            } else {
                try {
                    horizontalViewAngle = parameters.getHorizontalViewAngle();
                } catch (Exception e) {
                    horizontalViewAngle = 0.0f;
                }
            }
        }
        if (horizontalViewAngle > 100.0f) {
            Log.e(TAG, "getHorizontalViewAngle error value : " + horizontalViewAngle);
            horizontalViewAngle = 65.0f;
        }
        return horizontalViewAngle;
    }


    private void initNeedUpdateDeviceOrientationEveryTime() {

    }

    @Override
    public void takePicture(CameraController.OnTakePictureCallback onTakePictureCallback, boolean silent) {
        if (!cameraSessionConfig.enableSystemTakePicture) {
            Log.e(TAG, "takePicture called when enableSystemTakePicture is false");
            return;
        }
        startTakePictureTime = SystemClock.uptimeMillis();
        this.onTakePictureCallback = onTakePictureCallback;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (cameraInfo.canDisableShutterSound) {
                    // Equality means the current sound state is the opposite of the wanted one;
                    // e.g. sound on and silent true disables it and records false.
                    if (shutterSoundEnabled == silent) {
                        camera.enableShutterSound(!silent);
                        shutterSoundEnabled = !silent;
                    }
                }
            }
            // Silent capture also passes no shutter callback.
            if (silent) {
                camera.takePicture(null, null, jpegPictureCallback);
            } else {
                camera.takePicture(shutterCallback, null, jpegPictureCallback);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "Take picture failed!");
            if (this.onTakePictureCallback != null) {
                this.onTakePictureCallback.onCaptureImageError(ErrorCode.CAMERA_CAPTURE_IMAGE_CAMERA_NULL_ERROR);
                this.onTakePictureCallback = null;
            }
        }
    }

    @Override
    public void markNextFramesToCapture(long waitTime, int maxBracketCount) {
        capturePreviewParams = new CapturePreviewParams();
        capturePreviewParams.waitTimeStamp = TimeUtils.getCpuTimeMs() + waitTime;
        this.maxBracketCount = maxBracketCount;
        this.currentBracketIndex = 0;
    }

    /**
     * Returns null when there is no camera or the read fails. Edits to the returned object take
     * effect only once passed to setCameraParameters.
     */
    public Camera.Parameters getCameraParameters() {
        if (this.camera != null) {
            Camera.Parameters param = null;
            try {
                param = this.camera.getParameters();
            } catch (Exception e) {
                Log.e(TAG, "getParameters error : " + e.toString());
                return null;
            }
            return param;
        }
        return null;
    }

    /**
     * Returns false both when nothing could be applied (no camera or null parameters) and when the
     * camera rejects the values.
     */
    public boolean setCameraParameters(Camera.Parameters param) {
        if (this.camera != null && param != null) {
            try {
                this.camera.setParameters(param);
                return true;
            } catch (Exception e) {
                Log.e(TAG, "setParameters error : " + e.toString());
                return false;
            }
        }
        return false;
    }

    private void initAfterOpenCamera() {
        initSupportedPreviewFpsRange();
    }

    /**
     * Rebuilt from scratch each time the camera is opened or reused; the current range is appended
     * so it is always a candidate when parameters were readable, even if the camera does not list
     * it.
     */
    private void initSupportedPreviewFpsRange() {
        Camera.Parameters cameraParameters = getCameraParameters();
        supportedPreviewFpsRanges.clear();
        if (cameraParameters == null) {
            return;
        }
        List<int[]> supportedRanges = cameraParameters.getSupportedPreviewFpsRange();
        if (supportedRanges != null) {
            supportedPreviewFpsRanges.addAll(supportedRanges);
        }
        int[] currentRange = new int[2];
        cameraParameters.getPreviewFpsRange(currentRange);
        supportedPreviewFpsRanges.add(currentRange);
    }

    @Override
    public void updatePreviewResolution(Size inputPreviewSize) {
        this.resolutionRequest.requestChangePreviewSize = inputPreviewSize;
        try {
            initResolution();
        } catch (KSCameraSDKException.IllegalStateException e) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    @Override
    public void resetRequestPreviewSize(int width, int height, int maxPreviewSize) {
        resolutionRequest.requestPreviewSize = new Size(width, height);
        resolutionRequest.requestMaxPreviewSize = maxPreviewSize;
        Camera.Parameters cameraParameters = getCameraParameters();
        if (cameraParameters == null) {
            Log.e(TAG, "resetRequestPreviewSize error : cameraParameters == null");
            return;
        }
        boolean needSwapResolution = Utils.needSwapResolution(getCameraOrientation());
        Size[] previewSizes = Size.arrayFromCameraSize(cameraParameters.getSupportedPreviewSizes());
        Size[] pictureSizes = Size.arrayFromCameraSize(cameraParameters.getSupportedPictureSizes());
        ResolutionSelector resolutionSelector = new ResolutionSelector(resolutionRequest, needSwapResolution, previewSizes, pictureSizes);
        // The comparison is taken before initResolution overwrites previewSize, so it compares old
        // and new sizes.
        boolean svRestart = previewSize != null && resolutionSelector.getPreviewSize() != null && !previewSize.equals(resolutionSelector.getPreviewSize());
        try {
            initResolution(resolutionSelector);
        } catch (KSCameraSDKException.IllegalStateException e) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
        if (svRestart) {
            reopenCamera();
        }
    }

    @Override
    public void updateRequestPictureConfig(int width, int height, boolean useMegaPixel) {
        Size requestPictureSize = new Size(width, height);
        if (requestPictureSize.equals(resolutionRequest.requestPictureSize)) {
            Log.e(TAG, "the same picture config");
            return;
        }
        resolutionRequest.requestPictureSize = requestPictureSize;
        Camera.Parameters cameraParameters = getCameraParameters();
        if (cameraParameters == null) {
            Log.e(TAG, "resetRequestPreviewSize error : cameraParameters == null");
            return;
        }
        boolean needSwapResolution = Utils.needSwapResolution(getCameraOrientation());
        Size[] previewSizes = Size.arrayFromCameraSize(cameraParameters.getSupportedPreviewSizes());
        Size[] pictureSizes = Size.arrayFromCameraSize(cameraParameters.getSupportedPictureSizes());
        ResolutionSelector resolutionSelector = new ResolutionSelector(resolutionRequest, needSwapResolution, previewSizes, pictureSizes);
        boolean pictureSizeChanged = pictureSize != null && resolutionSelector.getPictureSize() != null && !pictureSize.equals(resolutionSelector.getPictureSize());
        if (pictureSizeChanged) {
            try {
                initResolution(resolutionSelector);
                cameraParameters.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
                setCameraParameters(cameraParameters);
            } catch (Exception e) {
                if (camera != null) {
                    camera.release();
                }
                camera = null;
            }
        }
    }


    public Camera getCamera() {
        return camera;
    }

    /**
     * Alternative YUV preview callback: unlike the one in startPreview, it uses uncorrected
     * timestamps, no frame number or first-frame attribute, and no size check before copying into
     * the pool.
     */
    public void setPreviewCallback() {
        camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] bytes, Camera callbackCamera) {
                Log.e(TAG, "setPreviewCallbackWithBuffer");
                if (prepareOpenCameraTime != 0) {
                    createSessionCallback.onReceivedFirstFrame(prepareOpenCameraTime, SystemClock.uptimeMillis());
                    prepareOpenCameraTime = 0;
                }

                checkIsOnCameraThread();
                if (callbackCamera != camera) {
                    Log.e(TAG, "callback from a different camera.");
                    return;
                }
                if (bytes == null) {
                    Log.e(TAG, "onPreviewFrame provide null bytes");
                    return;
                }
                FrameBuffer frameBuffer = frameBufferPool.newObject();
                VideoFrame videoFrame = VideoFrame.fromCpuFrame(frameBuffer.put(bytes),
                        previewSize.getWidth(),
                        previewSize.getHeight(),
                        VideoFormat.RAW_VIDEO_NV21,
                        TimeUtils.getCpuTimeMs())
                        .withTransform(Transform.newBuilder()
                                .setRotation(getFrameOrientation())
                                .setMirror(cameraSessionConfig.useFrontCamera && cameraSessionConfig.mirrorFrontCamera)
                                .build());
                Utils.updateFrameTransform(videoFrame, previewScaleRatio, previewCropSize, 0);
                videoFrame.attributes.setColorSpace(ColorSpace.kBt601FullRange);
                videoFrame.attributes.setFromFrontCamera(cameraSessionConfig.useFrontCamera && cameraSessionConfig.mirrorFrontCamera);
                videoFrame.attributes.setFov(getHorizontalViewAngle());
                videoFrame.attributes.setFrameSource(VideoFrameSource.kFrameSourcePreview);
                videoFrame.attributes.setCameraSessionId(cameraSessionId);
                if (capturePreviewParams != null) {
                    long currentTime = TimeUtils.getCpuTimeMs();
                    if (currentTime - capturePreviewParams.waitTimeStamp >= 0) {
                        videoFrame.attributes.setIsCaptured(true);
                        capturePreviewParams = null;
                    }
                }
                dataListener.onVideoFrameCaptured(Camera1Session.this, videoFrame);
                camera.addCallbackBuffer(bytes);
            }
        });
    }

    @Override
    public boolean supportTakePicture() {
        if (this.cameraSessionConfig.enableSystemTakePicture
                && pictureSize != null
                && pictureSize.getWidth() > 0
                && pictureSize.getHeight() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isFrontCamera() {
        return cameraSessionConfig.useFrontCamera;
    }

    @Override
    public void setCaptureDeviceType(CaptureDeviceType deviceType) {

    }

    /**
     * Applies rotation, mirroring, corrected timestamp, FOV, session id, crop transform and
     * attributes to a surface-path frame. Mirroring here follows useFrontCamera alone. The last
     * transform argument is the width difference between the delivered frame and previewSize, 0
     * when they match.
     */
    private VideoFrame updateFrameAttributes(VideoFrame originalFrame, boolean isOriginalFrame) {
        long cameraBoottimeMsTimestamp = TimeUtils.getCpuTimeMs();
        long correctTimeStamp;
        if (timeStampCorrect != null) {
            correctTimeStamp = timeStampCorrect.getCorrectTimeStamp(cameraBoottimeMsTimestamp);
            long diff = (correctTimeStamp - cameraBoottimeMsTimestamp);
            if (Math.abs(diff) > 60) {
                Log.e(TAG, "getCorrectTimeStamp diff = " + diff);
            }
        } else {
            correctTimeStamp = cameraBoottimeMsTimestamp;
        }

        // The first call after an open both flags the frame as first and reports first-frame
        // latency, then clears the marker for later frames.
        boolean isFirstFrame = false;
        if (prepareOpenCameraTime != 0) {
            isFirstFrame = true;
        }
        if (prepareOpenCameraTime != 0) {
            createSessionCallback.onReceivedFirstFrame(prepareOpenCameraTime, SystemClock.uptimeMillis());
            prepareOpenCameraTime = 0;
        }
        VideoFrame frame = originalFrame
                .withTransform(Transform.newBuilder()
                        .setRotation(getFrameOrientation())
                        .setMirror(cameraSessionConfig.useFrontCamera)
                        .build());
        frame.timestamp = correctTimeStamp;
        frame.attributes.setFov(getHorizontalViewAngle());
        frame.attributes.setCameraSessionId(cameraSessionId);
        Utils.updateFrameTransform(frame, previewScaleRatio, previewCropSize, originalFrame.width - previewSize.getWidth());
        frame.attributes.setColorSpace(ColorSpace.kBt601FullRange);
        frame.attributes.setFromFrontCamera(cameraSessionConfig.useFrontCamera);
        frame.attributes.setIsFirstFrame(isFirstFrame);
        frame.attributes.setFrameSource(VideoFrameSource.kFrameSourcePreview);
        frame.attributes.setFrameNumberKey(frameNumberKey++);
        return frame;
    }

    /**
     * Once the wait time has passed: with no bracket count, marks one frame and clears the
     * request; otherwise marks frames with indices 0 to count-1. E.g. count 3: three frames get
     * indices 0, 1, 2, and the fourth clears the request without being marked.
     */
    private VideoFrame updateFrameCaptureImageInfo(VideoFrame videoFrame) {
        if (capturePreviewParams != null) {
            long currentTime = TimeUtils.getCpuTimeMs();
            if (currentTime - capturePreviewParams.waitTimeStamp >= 0) {
                if (maxBracketCount == 0) {
                    videoFrame.attributes.setIsCaptured(true);
                    if (videoFrame.originalFrame != null) {
                        videoFrame.originalFrame.attributes.setIsCaptured(true);
                    }
                    capturePreviewParams = null;
                    return videoFrame;
                }
                if (currentBracketIndex >= maxBracketCount) {
                    capturePreviewParams = null;
                    return videoFrame;
                }
                BracketImageContext.Builder bracketImageContext = BracketImageContext.newBuilder();
                bracketImageContext.setBracketIndex(currentBracketIndex++);
                bracketImageContext.setBracketCount(maxBracketCount);
                videoFrame.attributes.setBracketImageContext(bracketImageContext.build());
                videoFrame.attributes.setIsCaptured(true);
                if (videoFrame.originalFrame != null) {
                    videoFrame.originalFrame.attributes.setBracketImageContext(bracketImageContext.build());
                    videoFrame.originalFrame.attributes.setIsCaptured(true);
                }
            }
        }
        return videoFrame;
    }

    /**
     * Creates the helper lazily on first use and wires it to surfaceHelperCallback; stop() nulls
     * it so the next call makes a new one.
     */
    public SurfaceHelper getSurfaceHelper() {
        if (surfaceHelper == null) {
            Log.i(TAG, "Create surface helper with camera output type: " + cameraSessionConfig.cameraOutputDataType);
            surfaceHelper =
                    new SurfaceHelper(cameraSessionConfig.eglContext, cameraSessionConfig.cameraOutputDataType, cameraThreadHandler, 1);
            surfaceHelper.setCallback(surfaceHelperCallback);
        }
        return surfaceHelper;
    }

    /**
     * Holds the CPU-millisecond time from which preview frames may be marked captured.
     */
    private class CapturePreviewParams {
        public long waitTimeStamp = 0;
    }

    private class ClosestSizeComparator implements Comparator<Camera.Size> {
        private int width;
        private int height;

        public ClosestSizeComparator(Size size) {
            this.width = size.getWidth();
            this.height = size.getHeight();
        }

        int diff(Camera.Size size) {
            return Math.abs(width - size.width) + Math.abs(height - size.height);
        }

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            return diff(lhs) - diff(rhs);
        }
    }
}
