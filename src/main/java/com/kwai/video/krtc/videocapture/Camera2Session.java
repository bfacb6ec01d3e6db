/*
 * Finds the first Camera2 camera facing the requested way, picks an output size and opens the
 * camera asynchronously, with every callback on the helper's handler. StateCallback.onOpened wraps
 * the helper's SurfaceTexture in a Surface and creates a capture session on it.
 * CaptureSessionCallback.onConfigured then starts a repeating record request and listens for
 * texture frames, which go to the FrameCallback. All callbacks share the created and stopped
 * flags: stopped makes late callbacks close whatever they receive, and created decides whether a
 * failure still reaches the CreateCallback. stop() closes whatever has been opened so far,
 * whatever stage opening has reached.
 */
package com.kwai.video.krtc.videocapture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.kwai.video.krtc.GL.SurfaceTextureHelper;
import com.kwai.video.krtc.GL.TextureBuffer;
import com.kwai.video.krtc.utils.Log;

import java.util.Collections;

/**
 * A Camera2 session that draws into the texture helper's SurfaceTexture and delivers each image as a
 * texture frame. It is made and used on the texture helper's thread.
 */
public class Camera2Session implements CameraSession {
    private static final String TAG = "Camera2Session";

    private final Handler cameraThreadHandler;
    private final CreateCallback createCallback;
    private final FrameCallback events;
    private final SurfaceTextureHelper surfaceTextureHelper;
    private final int permitMinFramerate;
    private String cameraId;
    /**
     * Characteristics of the chosen camera. The constructor reads them for the size, and
     * onConfigured reads them for the frame-rate range.
     */
    private CameraCharacteristics characteristics;
    private Size captureSize;
    private Surface surface;
    /**
     * Assigned in every device callback, so stop() can close the device whichever callback arrived
     * first.
     */
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    /**
     * Set just before onCreated. After that, failures only stop the session and are no longer
     * reported to the CreateCallback.
     */
    private boolean created;
    /**
     * Set by stop(). Callbacks still arriving from opening check it and close what they were given
     * instead of continuing.
     */
    private boolean stopped;

    /** Camera2 is used when the device has cameras and none is a LEGACY one (Camera1 behind Camera2). */
    public static boolean isSupported(Context context) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            String[] ids = manager.getCameraIdList();
            if (ids.length == 0) {
                return false;
            }
            // A single LEGACY camera, or one with no reported level, makes the whole device use
            // Camera1. An access error also gives false.
            for (String id : ids) {
                Integer level = manager.getCameraCharacteristics(id).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (level == null || level == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    return false;
                }
            }
            return true;
        } catch (CameraAccessException | RuntimeException e) {
            Log.e(TAG, "isSupported: " + e.getMessage());
            return false;
        }
    }

    public Camera2Session(Context context, boolean mirrored, SurfaceTextureHelper surfaceTextureHelper,
            CreateCallback createCallback, FrameCallback events, boolean front, int width, int height,
            int permitMinFramerate) {
        this.createCallback = createCallback;
        this.events = events;
        this.surfaceTextureHelper = surfaceTextureHelper;
        this.cameraThreadHandler = surfaceTextureHelper.getHandler();
        this.permitMinFramerate = permitMinFramerate;
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            int wanted = front ? CameraMetadata.LENS_FACING_FRONT : CameraMetadata.LENS_FACING_BACK;
            // The first camera whose LENS_FACING matches is taken. Cameras that report no facing
            // are skipped.
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics candidate = manager.getCameraCharacteristics(id);
                Integer facing = candidate.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == wanted) {
                    cameraId = id;
                    characteristics = candidate;
                    break;
                }
            }
            if (cameraId == null) {
                reportFailure(Failure.ERROR, "no " + (front ? "front" : "back") + " camera");
                return;
            }
            // The size is chosen and the texture sized before the camera opens, so the texture
            // buffer matches the images the camera will draw.
            captureSize = closestSize(characteristics, width, height);
            surfaceTextureHelper.setTextureSize(captureSize.getWidth(), captureSize.getHeight());
            // Opening is asynchronous: the constructor returns before any session exists, and the
            // outcome arrives in StateCallback on the helper's handler.
            manager.openCamera(cameraId, new StateCallback(), cameraThreadHandler);
        } catch (CameraAccessException | RuntimeException e) {
            reportFailure(Failure.ERROR, "open camera failed: " + e.getMessage());
        }
    }

    private class StateCallback extends CameraDevice.StateCallback {
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            // stop() was called while the device was opening, so it is closed at once and nothing
            // is reported.
            if (stopped) {
                camera.close();
                return;
            }
            SurfaceTexture texture = surfaceTextureHelper.getSurfaceTexture();
            surface = new Surface(texture);
            try {
                // Creating the session is asynchronous as well; its result arrives in
                // CaptureSessionCallback.
                camera.createCaptureSession(Collections.singletonList(surface), new CaptureSessionCallback(),
                        cameraThreadHandler);
            } catch (CameraAccessException | RuntimeException e) {
                reportFailure(Failure.ERROR, "create capture session failed: " + e.getMessage());
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            cameraDevice = camera;
            // The CreateCallback hears DISCONNECTED only while creation has not completed. After
            // onCreated, a disconnect just stops the session.
            boolean wasCreated = created;
            stop();
            if (!wasCreated) {
                createCallback.onFailed(Failure.DISCONNECTED);
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            // The device is stored so that the stop() inside reportFailure closes it.
            cameraDevice = camera;
            reportFailure(Failure.ERROR, "camera error " + error);
        }
    }

    private class CaptureSessionCallback extends CameraCaptureSession.StateCallback {
        @Override
        public void onConfigured(CameraCaptureSession session) {
            // stop() came while the session was configuring, so the session is closed without
            // being stored.
            if (stopped) {
                session.close();
                return;
            }
            // Stored before the request is built, so that if anything below fails, stop() closes
            // this session.
            captureSession = session;
            try {
                CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                Range<Integer> fps = fpsRange(characteristics, permitMinFramerate);
                if (fps != null) {
                    builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fps);
                }
                builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                builder.addTarget(surface);
                // A repeating request with no per-capture listener keeps the camera drawing into
                // the surface until the session closes.
                session.setRepeatingRequest(builder.build(), null, cameraThreadHandler);
            } catch (CameraAccessException | RuntimeException e) {
                reportFailure(Failure.ERROR, "start capture failed: " + e.getMessage());
                return;
            }
            surfaceTextureHelper.startListening(new SurfaceTextureHelper.OnTextureFrameAvailableListener() {
                @Override
                public void onTextureFrameAvailable(TextureBuffer buffer) {
                    // A frame that arrives after stop is released here, because no receiver will
                    // take it.
                    if (stopped) {
                        buffer.release();
                        return;
                    }
                    events.onTextureFrame(Camera2Session.this, buffer);
                }
            });
            // created is set before onCreated, so a failure during or after that call is not also
            // reported as onFailed.
            created = true;
            createCallback.onCreated(Camera2Session.this);
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            session.close();
            reportFailure(Failure.ERROR, "capture session configuration failed");
        }
    }

    @Override
    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        // Listening stops first so that no frame reaches the receiver during shutdown. Then the
        // session, surface and device are closed in that order, each only if it was already made,
        // so stop works at any point of opening.
        surfaceTextureHelper.stopListening();
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    private void reportFailure(Failure failure, String message) {
        Log.e(TAG, message);
        // reportFailure logs and stops in every case, but it calls onFailed only while creation
        // has not completed.
        boolean wasCreated = created;
        stop();
        if (!wasCreated) {
            createCallback.onFailed(failure);
        }
    }

    /**
     * Picks the SurfaceTexture output size nearest the request by summed width and height
     * difference. If the camera lists no sizes, the requested size is returned as it is.
     */
    private static Size closestSize(CameraCharacteristics characteristics, int width, int height) {
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] sizes = map != null ? map.getOutputSizes(SurfaceTexture.class) : null;
        if (sizes == null || sizes.length == 0) {
            return new Size(width, height);
        }
        // The search starts from the first size and replaces it only on a strictly smaller
        // distance, so ties keep the earliest. For 1280x720, the sizes 1920x1080 (1000), 1280x960
        // (240) and 640x480 (880) give 1280x960.
        Size best = sizes[0];
        for (Size size : sizes) {
            if (Math.abs(size.getWidth() - width) + Math.abs(size.getHeight() - height)
                    < Math.abs(best.getWidth() - width) + Math.abs(best.getHeight() - height)) {
                best = size;
            }
        }
        return best;
    }

    /** The range with the highest maximum whose minimum is at least permitMinFramerate. */
    private static Range<Integer> fpsRange(CameraCharacteristics characteristics, int permitMinFramerate) {
        Range<Integer>[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (ranges == null || ranges.length == 0) {
            return null;
        }
        Range<Integer> best = null;
        for (Range<Integer> range : ranges) {
            // These ranges are in whole frames per second, not Camera1's thousandths. With
            // permitMinFramerate 15, the ranges [7,30], [15,15] and [15,30] give [15,30], and
            // equal maxima keep the first one found.
            if (range.getLower() >= permitMinFramerate && (best == null || range.getUpper() > best.getUpper())) {
                best = range;
            }
        }
        // If no range meets the minimum, the last listed range is used.
        return best != null ? best : ranges[ranges.length - 1];
    }
}
