/*
 * Abstract Camera2 capture session that picks a camera by facing and device type, opens it, builds
 * a repeating preview request and turns each preview frame from the surface helper into a
 * timestamped, transformed VideoFrame for the data listener. Construction either opens a device or
 * takes over the open device, surface helper and timestamp settings of a previous session.
 * startCaptureSession then applies request defaults, stabilization, fps and edge mode before
 * creating the capture session. Subclasses supply the request builder through setupPreviewBuilder.
 * Device, session and surface callbacks run on the Handler made in the constructor,
 * checkIsOnCameraThread rejects other threads in several paths, and failures go to the creation
 * callback.
 */
package com.kwai.litecamerasdk.videoCapture.cameras.camera2;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Range;
import android.util.SizeF;
import android.view.Surface;

import com.kwai.litecamerasdk.KSCameraSDKException;
import com.kwai.litecamerasdk.log.Log;
import com.kwai.litecamerasdk.models.BracketImageContext;
import com.kwai.litecamerasdk.models.CameraStreamType;
import com.kwai.litecamerasdk.models.CaptureDeviceType;
import com.kwai.litecamerasdk.models.ColorSpace;
import com.kwai.litecamerasdk.models.DaenerysCaptureStabilizationMode;
import com.kwai.litecamerasdk.models.DaenerysCaptureStabilizationType;
import com.kwai.litecamerasdk.models.DisplayLayout;
import com.kwai.litecamerasdk.models.ErrorCode;
import com.kwai.litecamerasdk.models.MetaData;
import com.kwai.litecamerasdk.models.Transform;
import com.kwai.litecamerasdk.models.VideoFrameSource;
import com.kwai.litecamerasdk.utils.Size;
import com.kwai.litecamerasdk.utils.TimeUtils;
import com.kwai.litecamerasdk.video.VideoFrame;
import com.kwai.litecamerasdk.videoCapture.CameraController;
import com.kwai.litecamerasdk.videoCapture.CameraSession;
import com.kwai.litecamerasdk.videoCapture.CameraSessionConfig;
import com.kwai.litecamerasdk.videoCapture.cameras.CameraResolutionRequest;
import com.kwai.litecamerasdk.videoCapture.cameras.CameraUtils;
import com.kwai.litecamerasdk.videoCapture.cameras.ResolutionSelector;
import com.kwai.litecamerasdk.videoCapture.cameras.SurfaceHelper;
import com.kwai.litecamerasdk.videoCapture.cameras.Utils;
import com.kwai.litecamerasdk.videoCapture.cameras.camera2.vendor.CompatibleHelper;
import com.kwai.litecamerasdk.videoCapture.cameras.camera2.vendor.VenderCamera2Extend;
import com.kwai.litecamerasdk.videoCapture.cameras.camera2.vendor.VenderCamera2ExtendManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class Camera2Session implements CameraSession {

  static final String TAG = "Camera2Session";

  /**
   * Largest allowed gap, in ms, between the boot clock and the first frame's sensor timestamp; a
   * bigger gap switches all later frames to System.nanoTime().
   */
  private static final int MAX_SENSOR_TIME_STAMP_DIFF_MS = 1000;

  private final CameraSession.CreateSessionCallback createSessionCallback;
  protected final CameraSession.CameraDataListener dataListener;
  protected final Context context;
  protected final CameraManager cameraManager;
  /**
   * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
   * that builds the session; it is passed to the camera manager, the capture sessions and the
   * surface helper, and its thread is the one checkIsOnCameraThread accepts.
   */
  protected final Handler cameraThreadHandler;
  protected final CameraSessionConfig cameraSessionConfig;

  private final Camera2ZoomController zoomController;
  private final Camera2FlashController flashController;
  private final Camera2AFAEController afaeController;

  /**
   * Created only when system picture taking is enabled; each use checks for null.
   */
  private Camera2PictureController pictureController;

  private VenderCamera2ExtendManager venderCamera2ExtendManager;

  protected CameraCharacteristics characteristics;
  protected String cameraId;
  protected CameraDevice cameraDevice;
  protected CameraCaptureSession captureSession;
  private SurfaceHelper surfaceHelper;

  protected Size previewCropSize;
  protected Size previewSize;
  /**
   * Scale between the selected preview size and its crop, taken from ResolutionSelector and passed
   * to Utils.updateFrameTransform for each frame.
   */
  protected float previewScaleRatio = 1.0f;
  protected CameraResolutionRequest resolutionRequest;

  /**
   * Built by the subclass in startCaptureSession and rebuilt on every restart; fps, stabilization
   * and edge settings written into it take effect only when setCaptureRequest submits it.
   */
  protected CaptureRequest.Builder previewBuilder;

  protected int AWBMode = CameraMetadata.CONTROL_AWB_MODE_AUTO;
  /**
   * Shared by all frames: cleared in setCaptureRequest, refilled on each completed capture, and
   * its current contents are built into the attributes of each outgoing frame.
   */
  protected MetaData.Builder metadataBuilder = MetaData.newBuilder();

  /**
   * Filled by initSupportedPreviewFpsRange after each builder setup; while empty, setRangeFps and
   * setFps find no range and getMaxPreviewFps returns 0.
   */
  private ArrayList<Range<Integer>> supportedPreviewFpsRanges = new ArrayList<>();

  /**
   * Non-zero only between openCamera and the first delivered frame; it marks that frame as first
   * and is then reset to 0.
   */
  private long prepareOpenCameraTime = 0;

  /**
   * Latest capture result, partial or total, read by getFocalLength.
   */
  private CaptureResult captureResult;

  private float lastFocalLength = 0;
  /**
   * Cached once positive; recomputed while it stays at 0 or below.
   */
  private float horizontalViewAngle = 0f;

  /**
   * Set from the sensor's timestamp source, and turned off for good when the first frame's
   * timestamp is more than MAX_SENSOR_TIME_STAMP_DIFF_MS away from the boot clock.
   */
  private boolean useCameraSensorTimeStamp = true;

  // Offset between System.nanoTime() and boot time, measured on the first frame
  // when the sensor timestamps are usable.
  private long jvmTimeToBootTimeDiff = 0;

  /**
   * Time of the last accepted frame in the System.nanoTime() base; a main frame at or below it is
   * dropped.
   */
  private long lastPtsNs = 0;

  /**
   * Sequence number stamped on each frame; reset to 0 on session restart and on a device type
   * switch.
   */
  private int frameNumberKey = 0;

  /**
   * Last listed focal length of the back camera chosen as wide-angle; the ultra-wide search
   * accepts only back cameras whose last listed focal length is below it.
   */
  private float wideAngleCameraFocalLength = 0;

  /**
   * Stabilization actually enabled for the current capture session; reset to none and recomputed
   * in each startCaptureSession.
   */
  private DaenerysCaptureStabilizationType captureStabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeNone;
  private CaptureDeviceType captureDeviceType = CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera;

  /**
   * Regenerated in restartCaptureSession and setCaptureDeviceType and stamped on each frame, so
   * frames from different capture sessions carry different ids.
   */
  private int cameraSessionId = CameraUtils.generateCameraSessionId();

  // Callback of the most recent openCamera(); cleared by stop().
  private CameraStateCallback pendingOpenCallback;

  /**
   * Controllers are created before any camera work so they exist on both paths. When
   * needReopenCamera says so, the old session is stopped and a camera is chosen and opened;
   * otherwise the device, characteristics, surface helper and timestamp settings come from
   * sessionOld and only a new capture session is built. A characteristics failure reports
   * CAMERA_GET_CHARACTERISTICS_FAILED and returns before sizes are chosen or the camera is opened.
   */
  protected Camera2Session(final Camera2Session sessionOld, final Context context,
                        final CreateSessionCallback createSessionCallback,
                        final CameraDataListener cameraDataListener,
                        final CameraResolutionRequest resolutionRequest,
                        final CameraSessionConfig cameraSessionConfig) {
    this.context = context;
    this.createSessionCallback = createSessionCallback;
    this.dataListener = cameraDataListener;
    this.resolutionRequest = resolutionRequest;
    this.cameraSessionConfig = cameraSessionConfig;
    cameraThreadHandler = new Handler();
    cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    venderCamera2ExtendManager = new VenderCamera2ExtendManager(context);
    zoomController = new Camera2ZoomController(this);
    flashController = new Camera2FlashController(this);
    afaeController = new Camera2AFAEController(this);
    if (cameraSessionConfig.enableSystemTakePicture) {
      pictureController = new Camera2PictureController(this, zoomController,
              useYuvOutputForCamera2TakePicture(), cameraSessionConfig.takePictureWithoutExif);
    }
    if (needReopenCamera(sessionOld)) {
      if (sessionOld != null) {
        sessionOld.stop();
      }
      try {
        // chooseCamera throws IllegalArgumentException when no camera exists, which lands in the
        // catch below.
        chooseCamera(cameraSessionConfig.useFrontCamera);
        characteristics = cameraManager.getCameraCharacteristics(cameraId);
        // Decides from this device's timestamp source whether frame times come from the sensor.
        updateConfigByCameraCharacteristics(characteristics);
        printCharacteristics(characteristics);
      } catch (CameraAccessException e) {
        createSessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_GET_CHARACTERISTICS_FAILED, e);
        return;
      } catch (IllegalArgumentException e) {
        createSessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_GET_CHARACTERISTICS_FAILED, e);
        return;
      }
      // Needs characteristics for the sensor orientation and output sizes, so it follows the
      // lookup above.
      initResolution();
      Log.d(TAG, "front: " + cameraSessionConfig.useFrontCamera + "max ae region nums: " + characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE));
      // Asynchronous: the capture session starts later in CameraStateCallback.onOpened.
      openCamera();
    } else {
      // On this path sessionOld is not stopped, since its device and surface helper now serve this
      // session.
      cameraId = sessionOld.cameraId;
      characteristics = sessionOld.characteristics;
      cameraDevice = sessionOld.cameraDevice;
      surfaceHelper = sessionOld.surfaceHelper;
      // Redirects frames and errors of the inherited helper to this session.
      surfaceHelper.setCallback(surfaceHelperCallback);
      printCharacteristics(characteristics);
      // Recomputes the timestamp flag from the device, but the next line replaces it with the old
      // session's value, which the first-frame check may already have turned off.
      updateConfigByCameraCharacteristics(characteristics);
      useCameraSensorTimeStamp = sessionOld.useCameraSensorTimeStamp;
      jvmTimeToBootTimeDiff = sessionOld.jvmTimeToBootTimeDiff;
      initResolution();
      // No openCamera here, so prepareOpenCameraTime stays 0 and no frame of this session is
      // flagged as first or runs the sensor timestamp check.
      startCaptureSession();
    }
  }

  /**
   * One instance per openCamera; an instance that is no longer pendingOpenCallback belongs to an
   * abandoned open.
   */
  private class CameraStateCallback extends CameraDevice.StateCallback {
    @Override
    public void onOpened(CameraDevice cameraDevice) {
      checkIsOnCameraThread();
      Log.d(TAG, "Camera Opened");
      // A device that opens after stop() or after a newer openCamera is closed at once instead of
      // being kept.
      if (this != pendingOpenCallback) {
        cameraDevice.close();
        return;
      }
      Camera2Session.this.cameraDevice = cameraDevice;
      startCaptureSession();
    }

    @Override
    public void onDisconnected(CameraDevice cameraDevice) {
      checkIsOnCameraThread();
      Log.e(TAG, "Camera onDisconnected");
      // Stops first so the device and surfaces are released before the failure is reported.
      stop();
      createSessionCallback.onFailure(FailureType.DISCONNECTED, com.kwai.litecamerasdk.models.ErrorCode.CAMERA_DISCONNECTED, new Exception("Camera2 OnDisconnected"));
    }

    @Override
    public void onError(CameraDevice cameraDevice, int errorCode) {
      checkIsOnCameraThread();
      Log.e(TAG, "Camera onError errorCode = " + errorCode);
      // Same order as onDisconnected; the platform error code travels as the exception message.
      stop();
      createSessionCallback.onFailure(FailureType.ERROR, com.kwai.litecamerasdk.models.ErrorCode.CAMREA_2_ONERROR, new Exception("" + errorCode));
    }

    @Override
    public void onClosed(CameraDevice cameraDevice) {
      Log.d(TAG, "Camera device is closed");
    }
  }

  /**
   * Created lazily, on first use and again after stop() disposes it; startCaptureSession,
   * onConfigured and stopCaptureSession go through here, so each of them creates a helper if none
   * exists.
   */
  public SurfaceHelper getSurfaceHelper() {
    if (surfaceHelper == null) {
      Log.i(TAG, "Create surface helper with camera output type: " + cameraSessionConfig.cameraOutputDataType);
      surfaceHelper = new SurfaceHelper(cameraSessionConfig.eglContext,
              cameraSessionConfig.cameraOutputDataType,
              cameraThreadHandler,
              2);
      surfaceHelper.setCallback(surfaceHelperCallback);
    }

    return surfaceHelper;
  }

  /**
   * Flags frames requested by markNextFramesToCapture once CPU time reaches waitTimeStamp. With
   * bracket count 0 only the first eligible frame is flagged and the request ends. With bracket
   * count 3 the next three eligible frames get indexes 0, 1 and 2 with count 3, and the fourth
   * eligible frame goes out unflagged and clears the request. The frame's original frame, when
   * present, gets the same flags.
   */
  private VideoFrame updateFrameCaptureImageInfo(final VideoFrame srcFrame) {
    if (capturePreviewParams != null) {
      final long cpuCurrentTimeMs = TimeUtils.getCpuTimeMs();
      long waitTimeMs = cpuCurrentTimeMs - capturePreviewParams.waitTimeStamp;
      // A negative wait means the delay has not passed yet; the frame goes out unflagged.
      if (waitTimeMs >= 0) {
        if (maxBracketCount == 0) {
          srcFrame.attributes.setIsCaptured(true);
          if (srcFrame.originalFrame != null) {
            srcFrame.originalFrame.attributes.setIsCaptured(true);
          }
          capturePreviewParams = null;
        } else {
          if (currentBracketIndex < maxBracketCount) {
            final BracketImageContext.Builder bracketImageContext = BracketImageContext.newBuilder();
            // Post-increment: this frame gets the current index and the next eligible frame the
            // one after.
            bracketImageContext.setBracketIndex(currentBracketIndex++);
            bracketImageContext.setBracketCount(maxBracketCount);

            srcFrame.attributes.setBracketImageContext(bracketImageContext.build());
            srcFrame.attributes.setIsCaptured(true);
            if (srcFrame.originalFrame != null) {
              srcFrame.originalFrame.attributes.setBracketImageContext(bracketImageContext.build());
              srcFrame.originalFrame.attributes.setIsCaptured(true);
            }
          } else {
            capturePreviewParams = null;
          }
        }
      }
    }
    return srcFrame;
  }

  /**
   * Returns a copy of srcFrame with rotation, mirror, timestamp, metadata and session attributes
   * set, or null when a main frame's time does not increase. The first frame after openCamera also
   * runs the sensor timestamp check and fires onReceivedFirstFrame. isOriginalFrame exempts the
   * companion original frame from the drop rule, so it is never dropped and always replaces
   * lastPtsNs.
   */
  private VideoFrame updateFrameAttributes(final VideoFrame srcFrame, boolean isOriginalFrame) {
    // Default time base, kept when sensor timestamps are not used.
    long currentTimeNs = System.nanoTime();
    //the first frame
    boolean isFirstFrame = false;
    if (prepareOpenCameraTime != 0) {
      isFirstFrame = true;
    }

    //LOGIC: When first frame we check whether camera time stamps don't be changed unexpectedly
    if (prepareOpenCameraTime != 0) {
      if(useCameraSensorTimeStamp) {
        long currentTimeRealTimeNs = SystemClock.elapsedRealtimeNanos();
        // srcFrame.timestamp is treated as boot-clock milliseconds: boot clock 9,000 ms and frame
        // 8,990 ms differ by 10 ms and pass, while a frame stamped 7,500 ms differs by 1,500 ms
        // and triggers the fallback.
        long diffJavaRealTimeMs = TimeUnit.NANOSECONDS.toMillis(SystemClock.elapsedRealtimeNanos()) - srcFrame.timestamp;
        if (Math.abs(diffJavaRealTimeMs) > MAX_SENSOR_TIME_STAMP_DIFF_MS) {
          //fail over.
          useCameraSensorTimeStamp = false;
          dataListener.onReportCameraFunctionFailed(ErrorCode.CAMERA_2_SENSOR_TIME_STAMP_ERROR,
                  (int) (TimeUnit.NANOSECONDS.toMillis(currentTimeRealTimeNs) - srcFrame.timestamp));
          Log.e(TAG, "CAMERA_2_SENSOR_TIME_STAMP_ERROR : time stamp diff = " +(TimeUnit.NANOSECONDS.toMillis(currentTimeRealTimeNs) - srcFrame.timestamp));
        } else {
          // Offset is measured once, at the first frame, and reused for all later frames.
          jvmTimeToBootTimeDiff = System.nanoTime() - SystemClock.elapsedRealtimeNanos();
        }
      }
      // Fired even when the check above failed; both times are in the uptimeMillis base.
      createSessionCallback.onReceivedFirstFrame(prepareOpenCameraTime, SystemClock.uptimeMillis());
      prepareOpenCameraTime = 0;
    }

    if (useCameraSensorTimeStamp) {
      // Sensor timestamps are boot-time milliseconds; adding the offset moves them onto the
      // System.nanoTime() base. Example: nanoTime 5,000,000,000 and elapsedRealtimeNanos
      // 9,000,000,000 give an offset of -4,000,000,000; a frame stamped 8,990 ms becomes
      // 4,990,000,000 ns. A session that reuses an open device takes the offset from the old
      // session.
      currentTimeNs = TimeUnit.MILLISECONDS.toNanos(srcFrame.timestamp) + jvmTimeToBootTimeDiff;
    }

    //LOGIC: drop frames whose timestamp does not increase, except original frames
    if (lastPtsNs < currentTimeNs || isOriginalFrame) {
      lastPtsNs = currentTimeNs;
    } else {
      Log.e(TAG, "error lastPtsNs(" + lastPtsNs + ") >= ptsNs(" + currentTimeNs + ")");
      // The reported value is how far, in ns, the frame fell behind, cast to int.
      dataListener.onReportCameraFunctionFailed(ErrorCode.CAMERA_2_PTS_ERROR, (int)(lastPtsNs - currentTimeNs));
      return null;
    }

    // The returned copy is the frame that gets every attribute below; srcFrame only supplies its
    // timestamp and width.
    VideoFrame videoFrame = srcFrame.withTransform(Transform.newBuilder()
        .setRotation(getFrameOrientation())
        .setMirror(cameraSessionConfig.useFrontCamera)
        .build());

    // Stored in ms, so two frames less than 1 ms apart in nanoseconds can carry the same value
    // here.
    videoFrame.timestamp = TimeUnit.NANOSECONDS.toMillis(currentTimeNs);
    videoFrame.attributes.setMetadata(metadataBuilder.build());

    videoFrame.attributes.setFov(getHorizontalViewAngle());
    videoFrame.attributes.setCameraSessionId(cameraSessionId);
    // The last argument is how much wider the delivered frame is than the selected preview size.
    Utils.updateFrameTransform(videoFrame, previewScaleRatio, previewCropSize,
            srcFrame.width - previewSize.getWidth());
    videoFrame.attributes.setColorSpace(ColorSpace.kBt601FullRange); // Camera frame is always 601 full range.
    videoFrame.attributes.setFromFrontCamera(cameraSessionConfig.useFrontCamera);
    videoFrame.attributes.setIsFirstFrame(isFirstFrame);
    videoFrame.attributes.setFrameSource(VideoFrameSource.kFrameSourcePreview);
    videoFrame.attributes.setFrameNumberKey(frameNumberKey++);
    return videoFrame;
  }

  /**
   * Receives frames and read errors from the surface helper. A frame goes through
   * updateFrameAttributes, then its original frame, then capture flagging; a null result for the
   * main frame drops the whole frame, original included.
   */
  private SurfaceHelper.Callback surfaceHelperCallback = new SurfaceHelper.Callback() {
    @Override
    public void onError(Exception e) {
      checkIsOnCameraThread();
      Log.e(TAG, "Camera read error = " + e.getMessage());
      stop();
      createSessionCallback.onFailure(FailureType.ERROR, ErrorCode
              .CAMERA_2_PREVIEW_EXCEPTION_FAILED, new Exception("" + ErrorCode
              .CAMERA_2_PREVIEW_EXCEPTION_FAILED));
    }

    @Override
    public void onVideoFrameAvailable(VideoFrame videoFrame) {
        VideoFrame frame = null;
        if (videoFrame != null) {
            frame = updateFrameAttributes(videoFrame, false);
            if (frame == null){
              return;
            }
            if (videoFrame.originalFrame != null) {
              // Processed after the main frame, so lastPtsNs already holds the main frame's time.
              frame.originalFrame = updateFrameAttributes(videoFrame.originalFrame, true);
            }
            frame = updateFrameCaptureImageInfo(frame);
        }

        if (frame!= null) {
          dataListener.onVideoFrameCaptured(Camera2Session.this, frame);
        }
    }
  };

  /**
   * Maps the configured edge mode to the platform constant and writes it only when the device
   * lists it, the builder already carries an edge mode and that mode differs. Any other configured
   * value leaves the builder's default untouched.
   */
  private void setSystemEdgeModeIfSupport() {
    int tmpMode;
    switch (cameraSessionConfig.edgeMode) {
      case kEdgeModeOff:
        tmpMode = CameraMetadata.EDGE_MODE_OFF;
        break;
      case kEdgeModeFast:
        tmpMode = CameraMetadata.EDGE_MODE_FAST;
        break;
      case kEdgeModeHighQuality:
        tmpMode = CameraMetadata.EDGE_MODE_HIGH_QUALITY;
        break;
      case kEdgeModeZeroShutterLag:
        tmpMode = CameraMetadata.EDGE_MODE_ZERO_SHUTTER_LAG;
        break;
      default:
        return;
    }

    if (CameraUtils.isContains(characteristics.get(CameraCharacteristics.EDGE_AVAILABLE_EDGE_MODES), tmpMode)
        && previewBuilder.get(CaptureRequest.EDGE_MODE) != null
        && previewBuilder.get(CaptureRequest.EDGE_MODE) != tmpMode) {
      Log.i(TAG, "set edge mode : " + tmpMode);
      previewBuilder.set(CaptureRequest.EDGE_MODE, tmpMode);
    }
  }


  /**
   * Counts completed captures modulo 10; it advances only when nothing was recycled, and each
   * tenth count calls getKeys() on the result inside a catch.
   */
  private int captureCompletedCount = 0;
  /**
   * Submits the current previewBuilder as a repeating request or a single capture, with a fresh
   * callback that keeps the latest result and refreshes metadata. Returns without error when the
   * session or device is missing, so startPreview still reports success then. Each listed platform
   * exception is wrapped in SetCaptureRequestFailedException.
   */
  protected void setCaptureRequest(boolean isRepeating) throws KSCameraSDKException.SetCaptureRequestFailedException {
    // Frames produced before the first completed capture of this request therefore carry empty
    // metadata.
    metadataBuilder.clear();
    CameraCaptureSession.CaptureCallback captureCallback =
        new CameraCaptureSession.CaptureCallback() {
          @Override
          public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request,
                                          CaptureResult partialResult) {
            Camera2Session.this.captureResult = partialResult;
          }

          @Override
          public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                         TotalCaptureResult result) {
            boolean isRecycled = false;
            // The previously stored result is recycled through Camera2Utils only when it is a
            // TotalCaptureResult and the CompatibleHelper vendor check is false; otherwise it is
            // just replaced.
            if (captureResult != null) {
              if (captureResult instanceof TotalCaptureResult && !CompatibleHelper.isHuawei()) {
                isRecycled = Camera2Utils.recycle((TotalCaptureResult)captureResult);
                captureResult = null;
              }
            }
            captureResult = result;
            // Refills metadataBuilder, which later frames pick up.
            updatePreviewMetaData(result);
            if (!isRecycled && !CompatibleHelper.isHuawei()) {
              captureCompletedCount = (captureCompletedCount + 1) % 10;
              if (captureCompletedCount == 0) {
                try {
                  result.getKeys();
                } catch (Exception e) {
                  Log.e(TAG, "CaptureResult getKeys failed: " + e);
                }
              }
            }
          }
        };

    if (captureSession == null) {
      Log.e(TAG, "setCaptureRequest captureSession == null");
      return;
    }
    if (cameraDevice == null) {
      Log.e(TAG, "setCaptureRequest cameraDevice == null");
      return;
    }

    try {
      if (isRepeating) {
        captureSession.setRepeatingRequest(previewBuilder.build(), captureCallback, cameraThreadHandler);
      } else {
        captureSession.capture(previewBuilder.build(), captureCallback, cameraThreadHandler);
      }
    } catch (CameraAccessException e) {
      e.printStackTrace();
      throw new KSCameraSDKException.SetCaptureRequestFailedException(e.getMessage());
    } catch (SecurityException e) {
      e.printStackTrace();
      throw new KSCameraSDKException.SetCaptureRequestFailedException(e.getMessage());
    } catch (IllegalStateException e) {
      e.printStackTrace();
      throw new KSCameraSDKException.SetCaptureRequestFailedException(e.getMessage());
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
      throw new KSCameraSDKException.SetCaptureRequestFailedException(e.getMessage());
    }
  }

  /**
   * Exposure goes from ns to seconds, e.g. 33,333,333 ns becomes about 0.0333 s. ISO gain is
   * current sensitivity over the minimum, e.g. 400 over a minimum of 100 gives 4.0, and the analog
   * gain is the maximum analog sensitivity over the same minimum, e.g. 800 over 100 gives 8.0. It
   * relies on characteristics reporting SENSOR_INFO_SENSITIVITY_RANGE whenever results carry a
   * sensitivity.
   */
  private void updatePreviewMetaData(CaptureResult result) {
    if (dataListener != null) {
      // Cleared first so keys missing from this result keep no values from an earlier one.
      metadataBuilder.clear();
      metadataBuilder.setTimeStampMs(TimeUtils.getCpuTimeMs());

      if (result.get(CaptureResult.SENSOR_EXPOSURE_TIME) != null) {
        metadataBuilder.setExposureTime((float) result.get(CaptureResult.SENSOR_EXPOSURE_TIME) / 1000 / 1000 / 1000); //unit s
      }
      if (result.get(CaptureResult.SENSOR_SENSITIVITY) != null) {
        int minIso = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE).getLower();
        int maxIso = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE).getUpper();
        metadataBuilder.setMaxIso(maxIso);
        metadataBuilder.setMinIso(minIso);

        float currentIso = (float) result.get(CaptureResult.SENSOR_SENSITIVITY);
        currentIso = currentIso / minIso;

        metadataBuilder.setIsoGain(currentIso);

        if (characteristics.get(CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY) != null) {
          float maxProcessorIso = (float) characteristics.get(CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY);
          maxProcessorIso = maxProcessorIso / minIso;
          metadataBuilder.setAnalogIsoGain(maxProcessorIso);
        }
      }
    }
  }

  /**
   * Resubmits previewBuilder as a repeating request; on failure it reports
   * CAMERA_2_SET_CAPTURE_REQUEST_FAILED and returns false instead of throwing. Used after session
   * configuration and after fps changes.
   */
  protected boolean startPreview() {
    try {
      setCaptureRequest(true);
      return true;
    } catch (KSCameraSDKException.SetCaptureRequestFailedException ex) {
      ex.printStackTrace();
      Log.e(TAG, ex.getMessage());
      createSessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_2_SET_CAPTURE_REQUEST_FAILED,ex);
      return false;
    }
  }

  /**
   * Reopen when there is no old session, the facing differs, or the resolution request is a
   * different object; the request is compared by reference, so an equal but new request object
   * still forces a reopen.
   */
  protected boolean needReopenCamera(final Camera2Session session) {
    if (session == null ||
        session.cameraSessionConfig.useFrontCamera != cameraSessionConfig.useFrontCamera ||
        session.resolutionRequest != resolutionRequest) {
      return true;
    }
    return false;
  }

  // Try to open the camera, fails with callback if exception is raised.
  private void openCamera() {
    checkIsOnCameraThread();

    Log.d(TAG, "Opening camera");

    // Arms the first-frame logic in updateFrameAttributes and hands the creation callback the
    // start time in uptimeMillis.
    prepareOpenCameraTime = SystemClock.uptimeMillis();
    createSessionCallback.onPrepareOpen(prepareOpenCameraTime);

    try {
      // Replacing the pending callback makes an earlier open's onOpened close its device.
      pendingOpenCallback = new CameraStateCallback();
      cameraManager.openCamera(cameraId, pendingOpenCallback, cameraThreadHandler);
    } catch (CameraAccessException e) {
      e.printStackTrace();
      createSessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, e);
    } catch (SecurityException e) {
      e.printStackTrace();
      createSessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, e);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
      createSessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, e);
    }
  }

  // Selects preview and picture sizes for the current resolution request.
  private void initResolution() {
    // Sensor orientation decides whether requested sizes are swapped before matching.
    boolean isPortrait = Utils.needSwapResolution(getCameraOrientation());
    Size[] previewSizes = getPreviewSizes();
    Size[] pictureSizes = getPictureSizes();
    initResolution(new ResolutionSelector(resolutionRequest, isPortrait, previewSizes, pictureSizes));
  }

  /**
   * Copies preview sizes from the selector and hands picture sizes to the picture controller; it
   * only updates fields and logs, so a running capture session keeps its old surfaces until it is
   * restarted.
   */
  private void initResolution(final ResolutionSelector resolutionSelector) {
    previewSize = resolutionSelector.getPreviewSize();
    previewCropSize = resolutionSelector.getCropPreviewSize();
    previewScaleRatio = resolutionSelector.getPreviewScaleRatio();

    if (pictureController != null) {
      pictureController.initResolution(resolutionSelector.getPictureSize(), resolutionSelector.getCropPictureSize(),
              resolutionSelector.getPictureScaleRatio(), useYuvOutputForCamera2TakePicture());
    }

    Log.i(TAG, "initResolution resolutionRequest previewSize = " + resolutionRequest.requestPreviewSize.getWidth() +
            "x" + resolutionRequest.requestPreviewSize.getHeight() + " MaxPreviewSize = " + resolutionRequest.requestMaxPreviewSize +
            " CanCrop = " + resolutionRequest.requestPreviewSizeCanCrop);
    if (resolutionRequest.requestChangePreviewSize != null) {
      Log.i(TAG, "initResolution requestChangePreviewSize = " + resolutionRequest.requestChangePreviewSize.getWidth() + "x" +
              resolutionRequest.requestChangePreviewSize.getHeight());
    }
    Log.i(TAG, "initResolution previewSize = " + previewSize.getWidth() + "x" + previewSize.getHeight());
    Log.i(TAG, "initResolution previewCropSize = " + previewCropSize.getWidth() + "x" + previewCropSize.getHeight());
    Log.i(TAG, "initResolution previewScaleRatio = " + previewScaleRatio);
    if (pictureController != null) {
      Log.i(TAG, "initResolution pictureSize = " + pictureController.getPictureSize().getWidth()
              + "x" + pictureController.getPictureSize().getHeight());
      Log.i(TAG, "initResolution pictureCropSize = " + pictureController.getPictureCropSize().getWidth()
              + "x" + pictureController.getPictureCropSize().getHeight());
      Log.i(TAG, "initResolution pictureScaleRatio = " + pictureController.getPictureScaleRatio());
    } else {
      Log.i(TAG, "initResolution systemTakePicture not enabled.");
    }
    Log.i(TAG, "initResolution useYuvOutputForCamera2TakePicture = " + useYuvOutputForCamera2TakePicture());
  }

  /**
   * Builds and configures a new capture session on the current device. Order: surfaces, then the
   * subclass builder, then fps ranges that read the builder's default, then request defaults, then
   * vendor and system stabilization before the session exists, then edge mode, and finally
   * createCaptureSession. Each error goes to the creation callback and leaves no session.
   */
  private void startCaptureSession() {
    Log.i(TAG, "previewSize = " + previewSize.getWidth() + "x" + previewSize.getHeight());
    List<Surface> surfaces = new ArrayList<Surface>();
    // Surfaces are sized to the selected preview size, so initResolution must have run first.
    List<Surface> outputSurfaces = getSurfaceHelper().getSurfaces(previewSize);
    for (Surface surface : outputSurfaces) {
      surfaces.add(surface);
    }

    // The picture surface joins the session but is not a target of the repeating preview request.
    if (pictureController != null && pictureController.isValid()) {
      surfaces.add(pictureController.getSurface());
    }

    try {
      previewBuilder = setupPreviewBuilder(cameraDevice, surfaces);
    } catch (KSCameraSDKException.CreateCaptureRequestFailedException e) {
      createSessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED, e);
      return;
    }

    for (Surface surface : outputSurfaces) {
      previewBuilder.addTarget(surface);
    }

    // Needs previewBuilder, since the builder's default fps range is added to the supported list.
    initAfterSetupPreviewBuilder();

    Log.i(TAG, "start preview, seting denoise mode");
    if (CameraUtils.isContains(characteristics.get(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES), CameraMetadata.NOISE_REDUCTION_MODE_FAST)) {
      previewBuilder.set(CaptureRequest.NOISE_REDUCTION_MODE, CameraMetadata.NOISE_REDUCTION_MODE_FAST);
    }
    previewBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
    if (CameraUtils.isContains(characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES), CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO)) {
      previewBuilder.set(CaptureRequest.CONTROL_AF_MODE,
              CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
    }
    previewBuilder.set(CaptureRequest.CONTROL_AWB_MODE, AWBMode);
    if (CameraUtils.isContains(characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES), CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_AUTO)) {
      previewBuilder.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_AUTO);
    }

    // If the builder template turned OIS on and the device can turn it off, it is switched off, so
    // stabilization below starts from off and is enabled only by the chosen mode.
    if (previewBuilder.get(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE) != null
        && previewBuilder.get(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE) == CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON
        && CameraUtils.isContains(characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION), CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_OFF)) {
      previewBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_OFF);
    }

    // Same reset for system video stabilization.
    if (previewBuilder.get(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE) != null
        && previewBuilder.get(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE) == CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON
        && CameraUtils.isContains(characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES), CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_OFF)) {
      previewBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
    }
    // Applies the configured fps range now that supportedPreviewFpsRanges is filled.
    setRangeFps(cameraSessionConfig.targetMinFps, cameraSessionConfig.targetFps);

    captureStabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeNone;
    // Vendor features run first, so in Auto mode vendor EIS, then vendor OIS, take precedence over
    // system EIS and system OIS below.
    enableVenderFeaturesBeforeCreateCaptureSession();

    // System EIS is tried only when stabilization is enabled, no vendor feature was chosen and the
    // mode allows EIS; system OIS follows under the same rule when EIS did not apply.
    if (cameraSessionConfig.videoStabilizationEnabledIfSupport
        && captureStabilizationType == DaenerysCaptureStabilizationType.kStabilizationTypeNone
        && (cameraSessionConfig.stabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeAuto
            || cameraSessionConfig.stabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeEIS)
        && enableSystemVideoStabilizationIfSupport()) {
      captureStabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeSystemEIS;
    }
    if (cameraSessionConfig.videoStabilizationEnabledIfSupport
        && captureStabilizationType == DaenerysCaptureStabilizationType.kStabilizationTypeNone
        && (cameraSessionConfig.stabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeAuto
        || cameraSessionConfig.stabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeOIS)
        && enableSystemLensStabilizationIfSupport()) {
      captureStabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeSystemOIS;
    }
    Log.i(TAG, "videoStabilizationEnabledIfSupport = " + cameraSessionConfig.videoStabilizationEnabledIfSupport + " mode = "
        + cameraSessionConfig.stabilizationMode + " type = " + captureStabilizationType);
    setSystemEdgeModeIfSupport();

    try {
      createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession session) {
          checkIsOnCameraThread();
          Log.d(TAG, "capture session is configured.");
          // The device may have been closed by stop() while the session was being configured.
          if (cameraDevice == null) {
            Log.e(TAG, "onConfigured: cameraDevice == null");
            return;
          }

          captureSession = session;
          getSurfaceHelper().start();
          if (startPreview()) {
            Log.d(TAG, "Capture device started successfully.");
            createSessionCallback.onDone(Camera2Session.this);
          } else {
            // The request failure was already reported by startPreview; stop releases the device
            // and surfaces.
            stop();
          }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
          // Only the session is closed here; the device stays open.
          session.close();
          createSessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED, new KSCameraSDKException.CreateCaptureRequestFailedException("onConfigureFailed"));
        }

      }, cameraThreadHandler);
    } catch (KSCameraSDKException.CreateCaptureRequestFailedException e) {
      createSessionCallback.onFailure(FailureType.ERROR, ErrorCode
              .CAMERA_2_CREATE_CAPTURE_SESSION_FAILED, e);
      return;
    }
  }

  /**
   * Stops the surface helper, closes the capture session while ignoring any error from close, and
   * resets AF/AE state. The device stays open so a new session can be built on it.
   */
  private void stopCaptureSession() {
    getSurfaceHelper().stop();

    if (captureSession != null) {
      try {
        captureSession.close();
      } catch (Throwable t) {

      }
      captureSession = null;
    }
    if (afaeController != null) {
      afaeController.reset();
    }
  }

  /**
   * Rebuilds the capture session on the open device with the current sizes and settings and a new
   * session id, resets the frame counter and tells the creation callback the preview restarted.
   */
  private void restartCaptureSession() {
    stopCaptureSession();
    cameraSessionId = CameraUtils.generateCameraSessionId();
    startCaptureSession();
    frameNumberKey = 0;
    if (createSessionCallback != null) {
      createSessionCallback.onRestartPreview();
    }
  }

  /**
   * Overridable hook; wraps the platform exceptions in CreateCaptureRequestFailedException, which
   * startCaptureSession reports as CAMERA_2_CREATE_CAPTURE_SESSION_FAILED.
   */
  protected void createCaptureSession(List<Surface> surfaces,
                                   CameraCaptureSession.StateCallback stateCallback,
                                   Handler handler) throws KSCameraSDKException.CreateCaptureRequestFailedException {
    try {
      cameraDevice.createCaptureSession(surfaces, stateCallback, handler);
    } catch (CameraAccessException e) {
      e.printStackTrace();
      throw new KSCameraSDKException.CreateCaptureRequestFailedException(e.getMessage());
    } catch (IllegalArgumentException e1) {
      e1.printStackTrace();
      throw new KSCameraSDKException.CreateCaptureRequestFailedException(e1.getMessage());
    } catch (IllegalStateException e2) {
      e2.printStackTrace();
      throw new KSCameraSDKException.CreateCaptureRequestFailedException(e2.getMessage());
    }
  }

  @Override
  public void stop() {
    checkIsOnCameraThread();
    Log.d(TAG, "Camera2Session stopping...");
    stopCaptureSession();
    pendingOpenCallback = null;

    if (cameraDevice != null) {
      cameraDevice.close();
      cameraDevice = null;
    }

    if (surfaceHelper != null) {
      surfaceHelper.dispose();
      surfaceHelper = null;
    }

    if (pictureController != null) {
      pictureController.stop();
    }

    Log.d(TAG, "Camera2Session stop done");
  }


  // =========== get info ===========

  @Override
  public Size[] getPreviewSizes() {
    if (characteristics != null) {
      StreamConfigurationMap map = characteristics.get(
              CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
      if (map == null) {
        return new Size[0];
      }

      return Size.arrayFromAndroidSize(map.getOutputSizes(ImageFormat.YUV_420_888));
    } else {
      Log.e(TAG, "getPreviewSizes in wrong state");
    }
    return new Size[0];
  }

  @Override
  public Size[] getRecordingSizes() {
    if (characteristics != null) {
      StreamConfigurationMap map = characteristics.get(
              CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
      return Size.arrayFromAndroidSize(map.getOutputSizes(ImageFormat.YUV_420_888));
    } else {
      Log.e(TAG, "getRecordingSizes in wrong state");
    }
    return new Size[0];
  }

  @Override
  public Size getPreviewCropSize() {
    return previewCropSize;
  }

  @Override
  public Size getPictureCropSize() {
    if (pictureController != null) {
      return pictureController.getPictureCropSize();
    }
    return new Size(0, 0);
  }

  @Override
  public Size getCameraCaptureSize() {
    return previewSize;
  }

  @Override
  public Size[] getPictureSizes() {
    if (characteristics != null) {
      StreamConfigurationMap map = characteristics.get(
              CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
      if (map == null) {
        return new Size[0];
      }

      return Size.arrayFromAndroidSize(map.getOutputSizes(
              useYuvOutputForCamera2TakePicture() ? ImageFormat.YUV_420_888 : ImageFormat.JPEG));
    } else {
      Log.e(TAG, "getPictureSizes in wrong state");
    }
    return new Size[0];
  }

  @Override
  public int getCameraOrientation() {
    return characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
  }

  @Override
  public String getCameraId() {
    return cameraId;
  }

  @Override
  public boolean supportPreviewHdr() {
    return false;
  }

  @Override
  public boolean supportPictureHdr() {
    return characteristics != null && CameraUtils.isContains(characteristics.get(
            CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES),
            CameraMetadata.CONTROL_SCENE_MODE_HDR);
  }

  // =========== end ===========

  // =========== settings ===========

  @Override
  public void setEnableHdr(boolean enable) {
  }

  @Override
  public void setCaptureDeviceType(CaptureDeviceType type) {
    if (captureDeviceType == type) {
      return;
    }
    captureDeviceType = type;
    stop();

    try {
      chooseCamera(cameraSessionConfig.useFrontCamera);
      characteristics = cameraManager.getCameraCharacteristics(cameraId);
      updateConfigByCameraCharacteristics(characteristics);
      printCharacteristics(characteristics);
    } catch (CameraAccessException e) {
      createSessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_GET_CHARACTERISTICS_FAILED, e);
      return;
    } catch (IllegalArgumentException e) {
      createSessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_GET_CHARACTERISTICS_FAILED, e);
      return;
    }

    initResolution();
    Log.d(TAG, "front: " + cameraSessionConfig.useFrontCamera + "max ae region nums: " + characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE));
    cameraSessionId = CameraUtils.generateCameraSessionId();
    frameNumberKey = 0;
    openCamera();
  }

  @Override
  public void setVideoStabilizationMode(DaenerysCaptureStabilizationMode mode, boolean isFrontCamera) {
      if (isFrontCamera != isFrontCamera()) {
          return;
      }

      if (mode == cameraSessionConfig.stabilizationMode) {
          return;
      }

      switch (mode) {
          case kStabilizationModeAuto:
            if (!isSupportSystemVideoStabilization() && !isSupportVenderEIS() && !isSupportVenderOIS()) {
              return;
            }
            break;
          case kStabilizationModeOIS:
              if (!isSupportLensStabilization() && !isSupportVenderOIS()) {
                  return;
              }
              break;
          case kStabilizationModeEIS:
              if (!isSupportSystemVideoStabilization() && !isSupportVenderEIS()) {
                  return;
              }
              break;
          case kStabilizationModeOff:
              break;
          default:
              return;
      }
      cameraSessionConfig.stabilizationMode = mode;

      if (cameraSessionConfig.videoStabilizationEnabledIfSupport) {
          if (cameraSessionConfig.useYuvOutputForCamera2TakePicture) {
              initResolution();
          }
          restartCaptureSession();
      }
  }

  @Override
  public DaenerysCaptureStabilizationType getVideoStabilizationType() {
      return captureStabilizationType;
  }

  @Override
  public void enableVideoStabilizationIfSupport(boolean enable) {
    if (enable == cameraSessionConfig.videoStabilizationEnabledIfSupport) {
      return;
    }

    cameraSessionConfig.videoStabilizationEnabledIfSupport = enable;

    switch (cameraSessionConfig.stabilizationMode) {
      case kStabilizationModeAuto:
        if (!isSupportSystemVideoStabilization() && !isSupportVenderEIS() && !isSupportVenderOIS()) {
          return;
        }
        break;
      case kStabilizationModeOIS:
        if (!isSupportLensStabilization() && !isSupportVenderOIS()) {
          return;
        }
        break;
      case kStabilizationModeEIS:
        if (!isSupportSystemVideoStabilization() && !isSupportVenderEIS()) {
          return;
        }
        break;
      default:
        return;
    }

    if (cameraSessionConfig.useYuvOutputForCamera2TakePicture) {
      initResolution();
    }
    restartCaptureSession();
  }

  @Override
  public void takePicture(final CameraController.OnTakePictureCallback callback, boolean forceBlack) {
    if (pictureController == null) {
      Log.e(TAG, "takePictureCalled when enableSystemTakePicture is false");
    } else {
      if(pictureController.isValid()) {
        pictureController.takePicture(callback);
      }
    }
  }

  @Override
  public CaptureDeviceType getCaptureDeviceType() {
      return captureDeviceType;
  }

  @Override
  public void setZeroShutterLagIfSupportEnabled(boolean enabled) {
      Log.i(TAG, "Camera2 do not support ZSL currently.");
  }

  @Override
  public int getMaxPreviewFps() {
      if (supportedPreviewFpsRanges == null) {
          return 0;
      }

      int maxFps = 0;
      for (Range<Integer> validRange : supportedPreviewFpsRanges) {
          if (validRange.getUpper() > maxFps) {
              maxFps = validRange.getUpper();
          }
      }
      return maxFps;
  }

  @Override
  public final Camera2ZoomController getZoomController() {
    return zoomController;
  }

  @Override
  public final Camera2FlashController getFlashController() {
    return flashController;
  }

  @Override
  public Camera2AFAEController getAFAEController() {
    return afaeController;
  }

  @Override
  public void markNextFramesToCapture(long delayMillis, int bracketCount) {
    Log.i(TAG, "mark next frame to capture with bracket count " + bracketCount);
    capturePreviewParams = new CapturePreviewParams();
    capturePreviewParams.waitTimeStamp = TimeUtils.getCpuTimeMs() + delayMillis;
    maxBracketCount = bracketCount;
    currentBracketIndex = 0;
  }

  /**
   * Holds the CPU time after which frames may be flagged; a null capturePreviewParams means no
   * capture is pending.
   */
  private class CapturePreviewParams {
    public long waitTimeStamp = 0;
  }
  CapturePreviewParams capturePreviewParams;
  private int maxBracketCount;
  private int currentBracketIndex;

  @Override
  public void updatePreviewResolution(Size previewSize) {
    resolutionRequest.requestChangePreviewSize = previewSize;
    initResolution();
  }

  @Override
  public void updateRequestPictureConfig(int requestPictureSizeWidth,
                                          int requestPictureSizeHeight, boolean enableYuvOutputForTakePicture) {
    boolean needInitResolution = false;
    // Changing the flag changes which output format getPictureSizes lists.
    if (cameraSessionConfig.useYuvOutputForCamera2TakePicture != enableYuvOutputForTakePicture) {
      cameraSessionConfig.useYuvOutputForCamera2TakePicture = enableYuvOutputForTakePicture;
      needInitResolution = true;
    }
    Size requestSize = new Size(requestPictureSizeWidth, requestPictureSizeHeight);
    if (requestSize.equals(resolutionRequest.requestPictureSize) && !needInitResolution) {
      Log.e(TAG, "the same picture config");
      return;
    }

    resolutionRequest.requestPictureSize = requestSize;

    boolean isPortrait = Utils.needSwapResolution(getCameraOrientation());
    Size[] previewSizes = getPreviewSizes();
    Size[] pictureSizes = getPictureSizes();
    final ResolutionSelector resolutionSelector = new ResolutionSelector(resolutionRequest, isPortrait, previewSizes, pictureSizes);

    if (pictureController != null && pictureController.getPictureSize() != null && resolutionSelector.getPictureSize() != null &&
            !pictureController.getPictureSize().equals(resolutionSelector.getPictureSize())) {
      needInitResolution = true;
    }

    initResolution(resolutionSelector);

    if (needInitResolution) {
      restartCaptureSession();
    }
  }
  @Override
  public void resetRequestPreviewSize(int requestPreviewSizeWidth,
                                      int requestPreviewSizeHeight, int requestMaxPreviewSize) {
     resolutionRequest.requestPreviewSize = new Size(requestPreviewSizeWidth, requestPreviewSizeHeight);
     resolutionRequest.requestMaxPreviewSize = requestMaxPreviewSize;

    boolean isPortrait = Utils.needSwapResolution(getCameraOrientation());
    Size[] previewSizes = getPreviewSizes();
    Size[] pictureSizes = getPictureSizes();
    final ResolutionSelector resolutionSelector = new ResolutionSelector(resolutionRequest, isPortrait, previewSizes, pictureSizes);

    boolean needRestart = false;
    if (previewSize != null && resolutionSelector.getPreviewSize() != null &&
            !previewSize.equals(resolutionSelector.getPreviewSize())) {
      needRestart = true;
    }

    initResolution(resolutionSelector);

    if (needRestart) {
      restartCaptureSession();
    }
  }

  @Override
  public boolean setAdaptedCameraFps(int devMinFps, int devMaxFps) {
    final int maxCameraFps = Math.min(devMaxFps, cameraSessionConfig.targetFps);
    final int minCameraFps = Math.max(devMinFps, cameraSessionConfig.targetMinFps);

    setRangeFps(minCameraFps, maxCameraFps);

    return startPreview();
  }

  @Override
  public boolean updateFps(int targetMinFps, int targetFps) {
    cameraSessionConfig.targetMinFps = targetMinFps;
    cameraSessionConfig.targetFps = targetFps;
    return setAdaptedCameraFps(targetMinFps, targetFps);
  }

  /**
   * Uses the exact range minFps to maxFps when some supported range covers it at both ends, e.g.
   * min 20 and max 30 with supported 15–30 gives 20–30. A min of 0 or below, or no covering range,
   * falls back to setFps(maxFps). A min above max returns false without touching the builder.
   */
  private boolean setRangeFps(int minFps, int maxFps) {
    if (minFps > maxFps) {
      Log.e(TAG, "setRangeFpsSupportCustomRange error : minFps = " + minFps + " maxFps = " + maxFps);
      return false;
    }

    if (minFps <= 0) {
      return setFps(maxFps);
    }

    Range<Integer>fpsRange = null;
    for (Range<Integer> validRange : supportedPreviewFpsRanges) {
      if (validRange.getUpper() >= maxFps) {
        if (minFps >= validRange.getLower()) {
          fpsRange = new Range<>(minFps, maxFps);
          break;
        }
      }
    }

    if (fpsRange != null) {
      Log.d(TAG, "setPreviewFpsRange : " + fpsRange.getLower() + " ~ " + fpsRange.getUpper());
      previewBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
      return true;
    } else {
      return setFps(maxFps);
    }
  }


  /**
   * Among supported ranges containing maxFps, takes the one with the lowest lower bound and caps
   * it at maxFps, e.g. ranges 15–30, 7–30 and 30–30 with maxFps 30 give 7–30. Returns false and
   * leaves the builder unchanged when no range contains maxFps.
   */
  private boolean setFps(int maxFps) {
    int minFps = Integer.MAX_VALUE;
    Range<Integer>fpsRange = null;
    for (Range<Integer> validRange : supportedPreviewFpsRanges) {
      if (validRange.getUpper() >= maxFps && maxFps >= validRange.getLower()) {
        if (fpsRange == null || validRange.getLower() < minFps) {
          fpsRange = validRange;
          minFps = validRange.getLower(); // record min fps which is lower than maxFps.
        }
      }
    }

    if (fpsRange != null) {
      fpsRange = new Range<>(fpsRange.getLower(), maxFps);
      Log.d(TAG, "setPreviewFpsRange : " + fpsRange.getLower() + " ~ " + fpsRange.getUpper());
      previewBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
      return true;
    } else {
      return false;
    }
  }

  /**
   * Turns OIS on in the builder when the lens lists it; called for system OIS and alongside each
   * vendor stabilization choice.
   */
  private boolean enableSystemLensStabilizationIfSupport() {
    if (isSupportLensStabilization()) {
      previewBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON);
      return true;
    }
    return false;
  }

  private boolean isSupportLensStabilization() {
    if (characteristics != null && characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION) != null) {
      int[] stabModes = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
      for (int mode : stabModes) {
          if (mode == CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON) {
              return true;
          }
      }
    }
    return false;
  }
  private boolean enableSystemVideoStabilizationIfSupport() {
    if (isSupportSystemVideoStabilization()) {
      previewBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON);
      return true;
    } else {
      Log.w(TAG, "SystemVideoStabilization is not supported for camera " + cameraId);
      return false;
    }
  }


  /**
   * Only for the record stream type, and only when the selected preview's long-to-short ratio is
   * within 0.02 of 16:9 or 2:1: 1920x1080 gives 1.778 and passes, 2160x1080 gives 2.0 and passes,
   * 1440x1080 gives 1.333 and fails. The device must then list video stabilization ON.
   */
  private boolean isSupportSystemVideoStabilization() {
    if (cameraSessionConfig.cameraStreamType != CameraStreamType.kCameraRecordStream) {
      return false;
    }
    boolean isStabilizationSupported = false;

    if (previewSize == null) {
      return false;
    }
    float ratio = 0.0f;
    if (previewSize.getWidth() > previewSize.getHeight()) {
      ratio = (float)previewSize.getWidth() / previewSize.getHeight();
    } else {
      ratio =  (float)previewSize.getHeight() / previewSize.getWidth();
    }
    if ((Math.abs(ratio - (16.0/9.0)) < 0.02) || (Math.abs(ratio - (2.0f)) < 0.02)) {
      if (characteristics != null &&
              characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES) != null) {
        int[] stabilizationModes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
        for (int mode : stabilizationModes) {
          if (mode == CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON) {
            isStabilizationSupported = true;
            break;
          }
        }
      }
    }
    return isStabilizationSupported;
  }


  @Override
  public boolean supportTakePicture() {
    return pictureController != null && pictureController.isValid();
  }

  @Override
  public boolean isFrontCamera() {
    return cameraSessionConfig.useFrontCamera;
  }

  /**
   * YUV picture output applies only when configured and stabilization cannot be EIS: stabilization
   * disabled, or mode Off or OIS. With stabilization enabled in Auto or EIS mode, JPEG is used
   * instead.
   */
  private boolean useYuvOutputForCamera2TakePicture() {
    return cameraSessionConfig.useYuvOutputForCamera2TakePicture
            && (!cameraSessionConfig.videoStabilizationEnabledIfSupport || cameraSessionConfig.stabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeOff
                || cameraSessionConfig.stabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeOIS);
  }


  /**
   * Subclasses create the request builder for the given surfaces; startCaptureSession adds the
   * helper surfaces as targets itself.
   */
  protected abstract CaptureRequest.Builder setupPreviewBuilder(CameraDevice cameraDevice, List<Surface> surfaces) throws KSCameraSDKException.CreateCaptureRequestFailedException;

  private void initAfterSetupPreviewBuilder() {
    initSupportedPreviewFpsRange();
  }

  /**
   * Device ranges plus the builder's default range, which may repeat one of them; a repeat only
   * adds another candidate to the searches.
   */
  private void initSupportedPreviewFpsRange() {
    supportedPreviewFpsRanges.clear();
    if (characteristics==null || previewBuilder==null) return;
    Range<Integer>[] fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
    if (fpsRanges != null) {
      for (Range<Integer> fpsRange: fpsRanges) {
        supportedPreviewFpsRanges.add(fpsRange);
      }
    }

    Range<Integer> fpsRangeDefault = previewBuilder.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE);
    if (fpsRangeDefault != null) {
      supportedPreviewFpsRanges.add(fpsRangeDefault);
    }
  }

  /**
   * Sensor timestamps are used only when the device reports the REALTIME timestamp source; the
   * first-frame check can still turn them off.
   */
  private void updateConfigByCameraCharacteristics(CameraCharacteristics characteristics) {
    useCameraSensorTimeStamp = characteristics.get(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE) == CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME;
  }

  // Chooses the camera for the requested facing and capture device type.
  private void chooseCamera(boolean useFrontCamera) throws IllegalArgumentException {
    String[] deviceNames = getDeviceNames();
    for (String deviceName : deviceNames) {
      if (useFrontCamera && isFrontFacing(deviceName)) {
        cameraId = deviceName;
        break;
      }
      if (!useFrontCamera && isBackFacing(deviceName)) {
        CameraCharacteristics characteristics = getCameraCharacteristics(deviceName);
        if (characteristics == null) {
          cameraId = deviceName;
          break;
        }
        float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        if (focalLengths == null || focalLengths.length < 1) {
          cameraId = deviceName;
          break;
        }
        if (captureDeviceType == CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera) {
          cameraId = deviceName;
          wideAngleCameraFocalLength = focalLengths[focalLengths.length - 1];
          break;
        } else if (captureDeviceType == CaptureDeviceType.kCaptureDeviceTypeBuiltInUltraWideCamera) {
          if (focalLengths[focalLengths.length - 1] < wideAngleCameraFocalLength) {
            cameraId = deviceName;
            break;
          }
        }
      }
    }
    if (cameraId == null) {
      if (deviceNames.length <= 0) {
        throw new IllegalArgumentException("Cannot find camera.");
      }
      cameraId = deviceNames[0];
    }
  }

  /**
   * An access error yields an empty list, which makes chooseCamera throw unless cameraId is
   * already set.
   */
  private String[] getDeviceNames() {
    try {
      return cameraManager.getCameraIdList();
    } catch (CameraAccessException e) {
      Log.d(TAG, "camera access exception: " + e);
      return new String[]{};
    }
  }

  private boolean isFrontFacing(String deviceName) {
    CameraCharacteristics characteristics = getCameraCharacteristics(deviceName);
    return characteristics != null && characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT;
  }

  private boolean isBackFacing(String deviceName) {
    CameraCharacteristics characteristics = getCameraCharacteristics(deviceName);
    return characteristics != null && characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK;
  }

  /**
   * Null on access or state errors; each caller handles null itself.
   */
  private CameraCharacteristics getCameraCharacteristics(String deviceName) {
    try {
      return cameraManager.getCameraCharacteristics(deviceName);
    } catch (CameraAccessException e) {
      e.printStackTrace();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Debug string mapping each camera id to its listed focal lengths; ids without characteristics
   * are left out.
   */
  public String getLensFocalLengths() {
    String[] deviceNames = getDeviceNames();
    Map<String, String> map = new HashMap<>();
    CameraCharacteristics characteristics;
    for (String deviceName : deviceNames) {
      characteristics = getCameraCharacteristics(deviceName);
      if (characteristics != null) {
        map.put(deviceName, Arrays.toString(characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)));
      }
    }

    return map.toString();
  }

  /**
   * 读取相机信息，如ISO支持范围，用于 debug
   * @param characteristics
   */
  private void printCharacteristics(CameraCharacteristics characteristics) {
    Log.d(TAG, "INFO_SUPPORTED_HARDWARE_LEVEL : " + characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL));
    Log.d(TAG, "SENSOR_INFO_EXPOSURE_TIME_RANGE : " + characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE));
    Log.d(TAG, "SENSOR_INFO_SENSITIVITY_RANGE : " + characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE));
    Log.d(TAG, "SENSOR_MAX_ANALOG_SENSITIVITY : " + characteristics.get(CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY));
    Log.d(TAG, "CONTROL_AE_COMPENSATION_STEP : " + characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP));
    Log.d(TAG, "CONTROL_AE_COMPENSATION_RANGE : " + characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE));
    Log.d(TAG, "SENSOR_INFO_TIMESTAMP_SOURCE : " + characteristics.get(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE));
  }

  /**
   * Combines device and sensor rotation. Back camera: device 90 and sensor 90 give 360-90=270,
   * then (90+270)%360=0; device 0 gives (90+360)%360=90. Front camera: device 90 and sensor 270
   * give (270+90)%360=0. Without characteristics the sensor is taken as 270 for front and 90 for
   * back.
   */
  protected int getFrameOrientation() {
    int rotation = Utils.getDeviceOrientation(context);
    if (!cameraSessionConfig.useFrontCamera) {
      rotation = 360 - rotation;
    }
    int cameraRotation = (characteristics == null ?
        (cameraSessionConfig.useFrontCamera ? 270 : 90) : characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION));

    rotation = (cameraRotation + rotation) % 360;
    return rotation;
  }

  /**
   * Throws IllegalStateException when called off the handler's looper thread.
   */
  private void checkIsOnCameraThread() {
    if (Thread.currentThread() != cameraThreadHandler.getLooper().getThread()) {
      throw new IllegalStateException("Wrong Thread");
    }
  }


  /**
   * Built from the current preview size, crop size and zoom crop rectangle, so its result holds
   * only until one of those changes.
   */
  public Matrix getMatrixViewToArea(Size areaSize, DisplayLayout displayLayout) {
    return Camera2Utils.getMatrixForCameraArea(characteristics, cameraSessionConfig.useFrontCamera,
            Utils.getDeviceOrientation(context),
            getCameraOrientation(),
            areaSize,
            previewSize,
            previewCropSize,
            displayLayout,
            getZoomController().getCropRect());
  }

  @Override
  public float getFocalLength() {
    if (captureResult == null) {
      Log.e(TAG, "getFocalLength: captureResult is null");
      return lastFocalLength;
    }
    Float focal =  captureResult.get(CaptureResult.LENS_FOCAL_LENGTH);
    if (focal == null) {
      focal = 0f;
    }
    if (focal > 0) {
      lastFocalLength = focal;
    }
    return lastFocalLength;
  }

  @Override
  public float getHorizontalViewAngle() {
    if (horizontalViewAngle <= 0) {
      if (characteristics != null) {
        SizeF physicalSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
        float focal = getFocalLength();
        if (physicalSize != null && focal > 0) {
          horizontalViewAngle = (float) Math.toDegrees((float) (2 * Math.atan(physicalSize.getWidth() / (2 * focal))));
        }
      } else {
        Log.e(TAG, "getHorizontalViewAngle: characteristics is null ");
        horizontalViewAngle = 0;
      }
    }
    if (horizontalViewAngle > 100) {
      Log.e(TAG, "getHorizontalViewAngle error value : " + horizontalViewAngle);
      horizontalViewAngle = 65;
    }
    return horizontalViewAngle;
  }

  /**
   * Wraps any error from the camera service in KSCameraSDKException.IllegalStateException.
   */
  public static int getNumberOfCameras(Context context) {
    CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    try {
      return cameraManager.getCameraIdList().length;
    } catch (Throwable e) {
      e.printStackTrace();
      throw new KSCameraSDKException.IllegalStateException(e.getMessage());
    }
  }

  /**
   * Asks the vendor manager which features apply to this camera and preview size, picks at most
   * one stabilization feature for the configured mode, records the matching stabilization type and
   * enables it before the session is created. Nothing is enabled when stabilization is disabled or
   * the mode is Off.
   */
  private void enableVenderFeaturesBeforeCreateCaptureSession() {
    ArrayList<Integer> featuresIds = venderCamera2ExtendManager.getSupportFeaturesBeforeCreateCaptureSession(cameraId, previewSize);
    if (featuresIds == null) {
      return;
    }

    ArrayList<Integer> enabledIds = new ArrayList<>();

    if (cameraSessionConfig.videoStabilizationEnabledIfSupport) {
      switch (cameraSessionConfig.stabilizationMode) {
        case kStabilizationModeAuto:
          // Auto prefers vendor EIS over vendor OIS. Every vendor choice also turns on
          // system OIS whenever the lens supports it.
          if (featuresIds.contains(VenderCamera2Extend.FEATURE_EIS)) {//EIS first
            enableSystemLensStabilizationIfSupport();
            enabledIds.add(VenderCamera2Extend.FEATURE_EIS);
            captureStabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeVendorEIS;
          } else if (featuresIds.contains(VenderCamera2Extend.FEATURE_OIS)) {
            enableSystemLensStabilizationIfSupport();
            enabledIds.add(VenderCamera2Extend.FEATURE_OIS);
            captureStabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeVendorOIS;
          }
          break;
        case kStabilizationModeEIS:
          if (featuresIds.contains(VenderCamera2Extend.FEATURE_EIS)) {
            enableSystemLensStabilizationIfSupport();
            enabledIds.add(VenderCamera2Extend.FEATURE_EIS);
            captureStabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeVendorEIS;
          }
          break;
        case kStabilizationModeOIS:
          if (featuresIds.contains(VenderCamera2Extend.FEATURE_OIS)) {
            enableSystemLensStabilizationIfSupport();
            enabledIds.add(VenderCamera2Extend.FEATURE_OIS);
            captureStabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeVendorOIS;
          }
          break;
        default:
          break;
      }
    }

    if (!enabledIds.isEmpty()) {
      venderCamera2ExtendManager.setFeatureEnabledBeforeCreateCaptureSession(enabledIds, true);
    }
  }

  /**
   * Both vendor checks query the manager for the current camera and selected preview size, so they
   * depend on initResolution having run.
   */
  private boolean isSupportVenderEIS() {
    ArrayList<Integer> featuresIds = venderCamera2ExtendManager.getSupportFeaturesBeforeCreateCaptureSession(cameraId, previewSize);
    if (featuresIds == null) {
      return false;
    }
    return featuresIds.contains(VenderCamera2Extend.FEATURE_EIS);
  }

  private boolean isSupportVenderOIS() {
    ArrayList<Integer> featuresIds = venderCamera2ExtendManager.getSupportFeaturesBeforeCreateCaptureSession(cameraId, previewSize);
    if (featuresIds == null) {
      return false;
    }
    return featuresIds.contains(VenderCamera2Extend.FEATURE_OIS);
  }
}
