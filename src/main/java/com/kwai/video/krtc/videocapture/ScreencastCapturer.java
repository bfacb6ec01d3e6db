/*
 * startCapture registers the projection observer, wraps the helper's texture in a Surface, creates
 * a virtual display at the given size that mirrors the screen into it, and starts listening for
 * frames. stopCapture undoes these steps. Each frame passes through onFrame, which releases frames
 * arriving sooner than frameRate allows and sends the rest to the sink. startPreview and
 * stopPreview map onto start and stop using the last stored size. dispose also stops the
 * projection.
 */
package com.kwai.video.krtc.videocapture;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.util.DisplayMetrics;
import android.view.Surface;

import com.kwai.video.krtc.GL.SurfaceTextureHelper;
import com.kwai.video.krtc.GL.TextureBuffer;
import com.kwai.video.krtc.observers.AryaMediaProjectionObserver;
import com.kwai.video.krtc.utils.Log;

/**
 * Captures the screen through a media projection: a virtual display draws into the texture
 * helper's SurfaceTexture, and its images go to the sink as texture frames, at most frameRate a
 * second. The observer is told when the projection stops.
 */
public class ScreencastCapturer implements CaptureControl {
    private static final String TAG = "ScreencastCapturer";
    /**
     * The density given to the virtual display when the system metrics report none.
     */
    private static final int VIRTUAL_DISPLAY_DPI = 400;

    private final Context context;
    private final SurfaceTextureHelper surfaceTextureHelper;
    private final MediaProjection mediaProjection;
    private final FrameSink frameSink;
    private final AryaMediaProjectionObserver observer;
    private final boolean mirrored;
    private final int frameRate;
    private VirtualDisplay virtualDisplay;
    private Surface surface;
    /**
     * width and height keep the last requested size, which startPreview reuses.
     */
    private int width;
    private int height;
    /**
     * Timestamp of the last frame passed to the sink. The rate limit measures from it.
     */
    private long lastFrameTimeNs;
    private boolean capturing;

    public ScreencastCapturer(Context context, SurfaceTextureHelper surfaceTextureHelper,
            MediaProjection mediaProjection, FrameSink frameSink, AryaMediaProjectionObserver observer,
            boolean mirrored, int frameRate) {
        this.context = context;
        this.surfaceTextureHelper = surfaceTextureHelper;
        this.mediaProjection = mediaProjection;
        this.frameSink = frameSink;
        this.observer = observer;
        this.mirrored = mirrored;
        this.frameRate = frameRate;
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        // A second start while capturing does nothing, so no second display or surface is made.
        if (capturing) {
            return;
        }
        this.width = width;
        this.height = height;
        capturing = true;
        // The observer is registered before the display exists and is called on the helper's
        // handler, the thread frames arrive on.
        mediaProjection.registerCallback(observer, surfaceTextureHelper.getHandler());
        surfaceTextureHelper.setTextureSize(width, height);
        surface = new Surface(surfaceTextureHelper.getSurfaceTexture());
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A missing or zero density falls back to 400 dpi.
        int dpi = metrics != null && metrics.densityDpi > 0 ? metrics.densityDpi : VIRTUAL_DISPLAY_DPI;
        virtualDisplay = mediaProjection.createVirtualDisplay("AryaScreencast", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, surface, null, surfaceTextureHelper.getHandler());
        surfaceTextureHelper.startListening(new SurfaceTextureHelper.OnTextureFrameAvailableListener() {
            @Override
            public void onTextureFrameAvailable(TextureBuffer buffer) {
                onFrame(buffer);
            }
        });
        Log.i(TAG, "startCapture " + width + "x" + height);
    }

    private void onFrame(TextureBuffer buffer) {
        // At frameRate 15 the interval is 66,666,666 ns, so a frame 50 ms after the last one sent
        // is released instead of delivered. A frameRate of zero or less gives an interval of 0,
        // which passes every frame not timestamped before the last one.
        long minIntervalNs = frameRate > 0 ? 1_000_000_000L / frameRate : 0;
        if (buffer.getTimestamp() - lastFrameTimeNs < minIntervalNs) {
            buffer.release();
            return;
        }
        lastFrameTimeNs = buffer.getTimestamp();
        frameSink.onTextureFrame(buffer, mirrored);
    }

    @Override
    public synchronized void stopCapture() {
        if (!capturing) {
            return;
        }
        capturing = false;
        // Listening stops first so that no frame reaches the sink while the display and surface
        // are released. The observer is unregistered last.
        surfaceTextureHelper.stopListening();
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        mediaProjection.unregisterCallback(observer);
    }

    /** The display keeps running at the new size. */
    @Override
    public synchronized void changeCaptureFormat(int width, int height, int framerate) {
        // The size is stored even when not capturing, so the next startPreview uses it. Only a
        // live display is resized.
        this.width = width;
        this.height = height;
        if (virtualDisplay != null) {
            surfaceTextureHelper.setTextureSize(width, height);
            virtualDisplay.resize(width, height, context.getResources().getDisplayMetrics().densityDpi);
        }
    }

    /** A screencast has no camera to switch. */
    @Override
    public void switchCamera(boolean frontCamera) {
    }

    @Override
    public void dispose() {
        stopCapture();
        // Besides stopping capture, this ends the media projection itself.
        mediaProjection.stop();
    }

    @Override
    public void startPreview() {
        // Restarts with the last stored size. The capturer's own frameRate, not a new value, sets
        // the rate limit.
        startCapture(width, height, frameRate);
    }

    @Override
    public void stopPreview() {
        stopCapture();
    }
}
