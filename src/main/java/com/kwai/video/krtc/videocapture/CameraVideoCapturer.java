/*
 * Drives one camera session through open, stop and reopen, with all state changes serialised on a
 * single lock. startCapture records the format and posts an asynchronous open to the texture
 * helper's handler. The session arrives in sessionCallback, which may retry or honour a stop that
 * came in while opening. frameCallback forwards frames to the FrameSink only when they come from
 * the current session, and switchCamera and changeCaptureFormat are stop-then-start sequences on
 * the same lock.
 */
package com.kwai.video.krtc.videocapture;

import android.content.Context;
import android.os.Handler;

import com.kwai.video.krtc.GL.SurfaceTextureHelper;
import com.kwai.video.krtc.GL.TextureBuffer;
import com.kwai.video.krtc.utils.Log;

public class CameraVideoCapturer implements CaptureControl {

    private final static String TAG = "KwaiVideoCapturer";
    private final static int MAX_OPEN_CAMERA_ATTEMPTS = 3;

    private final Context context;
    private final FrameSink frameSink;

    private boolean frontCamera;
    private int captureWidth;
    private int captureHeight;
    private int captureFps;

    /**
     * stopRequested records a stop that arrived while opening was true; it is acted on when the
     * open succeeds or fails.
     */
    private boolean stopRequested;
    private boolean opening;
    private int retryCount;

    private Handler handler;
    private CameraSession session;
    /**
     * Every state change takes this monitor; Java monitors are reentrant, so methods that call
     * stopCapture and startCapture while holding it do not deadlock.
     */
    private final Object lock = new Object();
    private boolean mirrored;

    private SurfaceTextureHelper textureHelper;

    public CameraVideoCapturer(Context context, boolean mirror, SurfaceTextureHelper surfaceTextureHelper,
                               boolean bFront, FrameSink frameSink) {
        this.context = context;
        this.mirrored = mirror;
        textureHelper = surfaceTextureHelper;
        this.frameSink = frameSink;
        // Without a helper there is no handler, so scheduleOpen does nothing and the camera never
        // opens.
        if (surfaceTextureHelper != null)
            handler = surfaceTextureHelper.getHandler();
        else
            Log.e(TAG, "surfaceTextureHelper is null");
        frontCamera = bFront;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        Log.d(TAG, "start capture: " + width + "x" + height + "@" + framerate);
        synchronized (lock) {
            // A second start while opening or open is ignored, so a new format only takes effect
            // after a stop.
            if (opening || session != null) {
                Log.d(TAG, "session already open");
                return;
            }
            captureWidth = width;
            captureHeight = height;
            captureFps = framerate;
            opening = true;
            stopRequested = false;
            // With 3 attempts, the first failure leaves 2 and retries, the second leaves 1 and
            // retries, and the third reaches 0 and gives up.
            retryCount = MAX_OPEN_CAMERA_ATTEMPTS;
            scheduleOpen(0);
        }
    }


    private void scheduleOpen(int delay) {
        if (handler == null)
            return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The factory's result is not kept; session is set only when
                // sessionCallback.onCreated runs. Height is passed in the factory's width position
                // and width in its height position.
                int retHeight = captureHeight;
                int retWidth = captureWidth;
                VideoCapturerFactory.create(context, mirrored, textureHelper,
                        sessionCallback, frameCallback, frontCamera,
                        retHeight, retWidth, captureFps);
            }
        }, delay);
    }

    @Override
    public void stopCapture() {
        Log.d(TAG, "Stop capture");
        synchronized (lock) {
            // A session still opening cannot be stopped yet, so the request is deferred to
            // sessionCallback.
            if (opening) {
                stopRequested = true;
                return;
            }
            final CameraSession currentSession = session;
            if (currentSession != null) {
                if (handler != null) {
                    // session.stop runs on the handler thread, but session is cleared at once
                    // under the lock, so frames arriving meanwhile fail the identity check in
                    // frameCallback and are dropped.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            currentSession.stop();
                        }
                    });
                } else {
                    currentSession.stop();
                }
                session = null;
            } else
                Log.d(TAG, "Stop Capture: No session open");
        }
        Log.d(TAG, "Stop capture done.");
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
        Log.d(TAG, "change capture format: " + width + "x" + height + "@" + framerate);
        synchronized (lock) {
            stopCapture();
            startCapture(width, height, framerate);
        }
    }

    @Override
    public void switchCamera(boolean frontCamera) {
        Log.d(TAG, "switching camera to " + (frontCamera ? "front" : "back"));
        synchronized (lock) {
            // With no open session only the facing is recorded, for use by the next open.
            if (session != null && this.frontCamera != frontCamera) {
                stopCapture();
                this.frontCamera = frontCamera;
                startCapture(captureWidth, captureHeight, captureFps);
            }
            this.frontCamera = frontCamera;
        }
    }

    @Override
    public void dispose() {
        stopCapture();
    }

    @Override
    public void startPreview() {
        Log.d(TAG, "startPreview width:" + captureWidth + ", height:" + captureHeight + ", fps:" + captureFps);
        startCapture(captureWidth, captureHeight, captureFps);
    }

    @Override
    public void stopPreview() {
        Log.d(TAG, "stopPreview");
        stopCapture();
    }


    // Camera Session callbacks.
    private CameraSession.CreateCallback sessionCallback = new CameraSession.CreateCallback() {
        @Override
        public void onCreated(CameraSession session) {
            Log.d(TAG, "created session successfully.");
            synchronized (lock) {
                CameraVideoCapturer.this.session = session;
                opening = false;
                // A stop that arrived during the open is applied now; opening is already false, so
                // stopCapture takes the real stop path.
                if (stopRequested) {
                    stopCapture();
                }
            }
        }

        @Override
        public void onFailed(CameraSession.Failure failure) {
            synchronized (lock) {
                // After a stop request, a failure ends the open sequence instead of retrying.
                if (stopRequested) {
                    opening = false;
                    stopCapture();
                    return;
                }
                --retryCount;
                if (retryCount <= 0) {
                    opening = false;
                    Log.w(TAG, "Opening camera failed.");
                } else {
                    scheduleOpen(0);
                }
            }
        }
    };

    private CameraSession.FrameCallback frameCallback = new CameraSession.FrameCallback() {
        @Override
        public void onByteBufferFrame(CameraSession session, byte[] frame, int width, int height, long timeStamp,
                                      int cameraId, int rotation) {
            synchronized (lock) {
                if (session != CameraVideoCapturer.this.session) {
                    Log.d(TAG, "onByteBufferFrame from another session");
                    return;
                }
                // Camera frames are forwarded with mirrored false; the mirror setting reaches only
                // the session, at creation.
                if (frameSink != null)
                    frameSink.onByteBufferFrame(frame, width, height, timeStamp, cameraId, rotation, false);

            }
        }

        @Override
        public void onTextureFrame(CameraSession session, TextureBuffer buffer) {
            synchronized (lock) {
                if (session != CameraVideoCapturer.this.session) {
                    Log.d(TAG, "onTextureFrame from another session");
                    // Textures from a stale session are released here, since nothing else receives
                    // them.
                    buffer.release();
                    return;
                }
                if (frameSink != null) {
                    // The frame is copied into a new texture buffer from the helper and the
                    // original is released at once. The sink receives only the copy, and gets
                    // nothing when cloning returns null.
                    TextureBuffer textureBuffer = textureHelper.cloneTextureBuffer(buffer.getType(),
                            buffer.getTextureId(),
                            buffer.getWidth(), buffer.getHeight(), buffer.getTimestamp(), buffer.getTransformMatrix());
                    buffer.release();
                    if (textureBuffer != null)
                        frameSink.onTextureFrame(textureBuffer, false);
                }
            }
        }
    };
}
