/*
 * Opens the first camera facing the requested way through the old camera API and sets its preview
 * size, NV21 format, frame-rate range and focus mode. It then starts the preview into the helper's
 * SurfaceTexture. Preview bytes arrive through a small pool of reusable buffers; each frame is
 * handed to the FrameCallback with a rotation, and its buffer is then given back to the camera. If
 * opening, configuring or starting fails, the CreateCallback hears onFailed; otherwise it hears
 * onCreated once the preview runs. stop() tears the camera down, and the stopped flag turns later
 * frames and repeated stops into no-ops.
 */
package com.kwai.video.krtc.videocapture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;
import android.view.WindowManager;

import com.kwai.video.krtc.GL.SurfaceTextureHelper;
import com.kwai.video.krtc.utils.Log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A Camera1 session that delivers NV21 preview frames. It is made and used on the texture helper's
 * thread, whose SurfaceTexture is the preview target the old API needs.
 */
public class Camera1Session implements CameraSession {
    private static final String TAG = "Camera1Session";
    /**
     * Buffers queued with the camera for preview data. While the receiver holds all of them, the
     * camera has nothing to fill, and that preview frame is not delivered.
     */
    private static final int NUMBER_OF_CAPTURE_BUFFERS = 3;

    private final Handler cameraThreadHandler;
    private final FrameCallback events;
    private final Context context;
    private final int cameraId;
    private final Camera camera;
    private final Camera.CameraInfo info;
    /**
     * width and height hold the preview size actually chosen from the supported list, which can
     * differ from the size asked for.
     */
    private final int width;
    private final int height;
    /**
     * Set by stop(). onFrame reads it so that frames still arriving after stop are ignored.
     */
    private boolean stopped;

    public Camera1Session(Context context, boolean mirrored, SurfaceTextureHelper surfaceTextureHelper,
            CreateCallback createCallback, FrameCallback events, boolean front, int width, int height,
            int permitMinFramerate) {
        this.context = context;
        this.events = events;
        this.cameraThreadHandler = surfaceTextureHelper.getHandler();
        // findCamera gives -1 when no camera faces the wanted way. That case is thrown just below,
        // so it takes the same failure path as an open or configuration error.
        int id = findCamera(front);
        Camera opened = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.Size previewSize = null;
        try {
            if (id < 0) {
                throw new RuntimeException("no " + (front ? "front" : "back") + " camera");
            }
            Camera.getCameraInfo(id, cameraInfo);
            opened = Camera.open(id);
            opened.setPreviewTexture(surfaceTextureHelper.getSurfaceTexture());
            Camera.Parameters parameters = opened.getParameters();
            previewSize = closestSize(parameters.getSupportedPreviewSizes(), width, height);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            parameters.setPreviewFormat(ImageFormat.NV21);
            int[] fpsRange = fpsRange(parameters.getSupportedPreviewFpsRange(), permitMinFramerate);
            if (fpsRange != null) {
                parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            opened.setParameters(parameters);
        } catch (RuntimeException | IOException e) {
            Log.e(TAG, "open camera failed: " + e.getMessage());
            if (opened != null) {
                opened.release();
            }
            this.cameraId = id;
            this.camera = null;
            this.info = cameraInfo;
            this.width = 0;
            this.height = 0;
            createCallback.onFailed(Failure.ERROR);
            return;
        }
        this.cameraId = id;
        this.camera = opened;
        this.info = cameraInfo;
        this.width = previewSize.width;
        this.height = previewSize.height;
        surfaceTextureHelper.setTextureSize(this.width, this.height);
        // NV21 takes 12 bits per pixel, so a 1280x720 preview needs 1280 * 720 * 12 / 8 =
        // 1,382,400 bytes per buffer.
        int frameSize = this.width * this.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
        for (int i = 0; i < NUMBER_OF_CAPTURE_BUFFERS; i++) {
            camera.addCallbackBuffer(new byte[frameSize]);
        }
        camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera callbackCamera) {
                onFrame(data, callbackCamera);
            }
        });
        camera.setErrorCallback(new Camera.ErrorCallback() {
            @Override
            public void onError(int error, Camera callbackCamera) {
                Log.e(TAG, "camera error " + error);
                stop();
            }
        });
        // If the preview cannot start, stop() releases the opened camera before the failure is
        // reported, so the failed session holds no camera.
        try {
            camera.startPreview();
        } catch (RuntimeException e) {
            Log.e(TAG, "start preview failed: " + e.getMessage());
            stop();
            createCallback.onFailed(Failure.ERROR);
            return;
        }
        createCallback.onCreated(this);
    }

    private void onFrame(byte[] data, Camera callbackCamera) {
        checkIsOnCameraThread();
        // A frame from another Camera instance, or one arriving after stop, is neither passed on
        // nor returned to the camera.
        if (stopped || callbackCamera != camera) {
            return;
        }
        // elapsedRealtime counts milliseconds; a reading of 33 ms becomes 33,000,000 ns.
        long timestampNs = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
        events.onByteBufferFrame(this, data, width, height, timestampNs, cameraId, frameOrientation());
        // the receiver is done with the bytes once it returns, so the buffer goes back to the camera
        camera.addCallbackBuffer(data);
    }

    @Override
    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        if (camera != null) {
            // The callback is cleared first so that no frame reaches onFrame while the preview
            // shuts down. release() then gives the camera up for other users.
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
        }
    }

    /** How far the frame must be turned to be upright: the sensor's mounting against the display's turn. */
    private int frameOrientation() {
        int rotation = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    rotation = 90;
                    break;
                case Surface.ROTATION_180:
                    rotation = 180;
                    break;
                case Surface.ROTATION_270:
                    rotation = 270;
                    break;
                default:
                    rotation = 0;
                    break;
            }
        }
        // A back sensor turns against the display's rotation and a front one with it. For example,
        // a back sensor mounted at 90 on a display turned 90 gives (90 + 270) % 360 = 0, and a
        // front sensor at 270 gives (270 + 90) % 360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            rotation = 360 - rotation;
        }
        return (info.orientation + rotation) % 360;
    }

    private void checkIsOnCameraThread() {
        // Throws unless the caller runs on the looper thread of the helper's handler, which is the
        // thread this session is made and used on.
        if (Thread.currentThread() != cameraThreadHandler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong thread");
        }
    }

    private static int findCamera(boolean front) {
        int wanted = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return -1;
    }

    /** The supported size nearest the request in width plus height. */
    static Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
        // The comparison is strict, so the earlier size wins a tie. For a 1280x720 request,
        // 1920x1080 scores 1000, 1280x960 scores 240 and 640x480 scores 880, so 1280x960 is
        // chosen. An empty list returns null.
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs(size.width - width) + Math.abs(size.height - height)
                    < Math.abs(best.width - width) + Math.abs(best.height - height)) {
                best = size;
            }
        }
        return best;
    }

    /** The range (in fps * 1000) with the highest maximum whose minimum is at least permitMinFramerate. */
    static int[] fpsRange(List<int[]> ranges, int permitMinFramerate) {
        if (ranges == null) {
            return null;
        }
        int[] best = null;
        for (int[] range : ranges) {
            // Camera1 ranges are in thousandths of a frame per second. With permitMinFramerate 15,
            // minima below 15000 are skipped. From [7000,30000], [15000,15000] and [15000,30000],
            // the result is [15000,30000], and equal maxima keep the first one found.
            if (range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX] < permitMinFramerate * 1000) {
                continue;
            }
            if (best == null || range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] > best[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]) {
                best = range;
            }
        }
        // If no range meets the minimum, the last listed range is used. An empty list gives null,
        // and the caller then leaves the frame rate unset.
        return best != null ? best : (ranges.isEmpty() ? null : ranges.get(ranges.size() - 1));
    }
}
