/*
 * Wraps camera and screencast capture behind one object that owns a shared SurfaceTextureHelper
 * and routes every captured frame to a single VideoCapturerCallback. startCamera and
 * startScreencast each build a fresh CaptureControl that feeds frames into the inner
 * RawFrameForwarder sink. That sink reads the outer callback and conversion fields at frame time.
 * changeCaptureFormat, switchCamera and the preview methods act on whichever capturer was built
 * last. stop drops the capturer, sink and callback but keeps the texture helper so capture can
 * start again, while release also disposes the helper.
 */
package com.kwai.video.krtc.videocapture;

import android.content.Context;
import android.media.projection.MediaProjection;

import com.kwai.video.krtc.EglContextHolder;
import com.kwai.video.krtc.GL.EglBase;
import com.kwai.video.krtc.GL.SurfaceTextureHelper;
import com.kwai.video.krtc.GL.TextureBuffer;
import com.kwai.video.krtc.observers.AryaMediaProjectionObserver;
import com.kwai.video.krtc.utils.Log;

import java.nio.ByteBuffer;

public class AryaVideoCapturer {
    private static final String logTag = "com.kwai.video.krtc.videocapture.a";
    private SurfaceTextureHelper textureHelper;
    private VideoCapturerCallback callback;
    private CaptureControl capturer;
    private FrameSink frameSink;

    public boolean useFrontCamera;

    private Context context;
    private boolean convertToI420;
    private boolean mirrored;

    private ByteBuffer uvBuffer;
    private ByteBuffer i420Buffer;

    private long startTimeNs;
    private long frameTimeNs;

    private int captureWidth;
    private int captureHeight;
    private int captureFps;

    private boolean initialized;
    private int frameRate;

    /**
     * With a null context no texture helper is created and initialized stays false, so both start
     * methods log and return false.
     */
    public AryaVideoCapturer(Context context, EglBase.Context eglContext) {
        //useFrontCamera默认值
        useFrontCamera = true;
        //textureHelper初始化为null
        textureHelper = null;
        //资源方callback
        callback = null;
        //capture 用作预览
        capturer = null;
        //是否转换到I420
        convertToI420 = false;
        //是否镜像，默认true
        mirrored = true;
        // UV Buffer
        uvBuffer = null;
        // I420 Buffer
        i420Buffer = null;
        //context
        this.context = null;
        //开始时间
        startTimeNs = 0;
        //更新时间
        frameTimeNs = 0;
        // Capture width
        captureWidth = 0;
        // Capture height
        captureHeight = 0;
        // Capture fps
        captureFps = 0;
        // Frame rate handed to the screencast capturer
        frameRate = 10;

        frameSink = null;
        initialized = false;
        if (context != null) {
            this.context = context;
            textureHelper = SurfaceTextureHelper.create("AryaCapturerTex", eglContext);
            // initialized also stays false when SurfaceTextureHelper.create returns null.
            initialized = textureHelper != null;
        }
    }

    public AryaVideoCapturer(Context context) {
        this(context, EglContextHolder.sharedContext());
    }

    public boolean startCamera(VideoCapturerCallback cb, boolean bFront, int width, int height, int fps) {
        if (!initialized) {
            Log.i(logTag, "startCamera failed, because surfaceTextureHelper is null");
            return false;
        }

        Log.i(logTag, "StartCamera frontCamera:" + bFront +
                ", width:" + width + ", height:" + height + ",fps:" + fps);

        this.callback = cb;

        // The sink is created once and reused across restarts until stop clears it; it reads
        // callback through the outer instance, so assigning callback above is enough to redirect
        // frames.
        if (frameSink == null) {
            this.frameSink = new RawFrameForwarder();
        }
        // Each start builds a new camera capturer, so the previous one is disposed first to stop
        // its session.
        if (this.capturer != null) {
            this.capturer.dispose();
        }
        // The capturer is built with the previous facing. If the request differs, switchCamera
        // below only records the new facing because no session is open yet, and startCapture then
        // opens that camera; for example, useFrontCamera true and bFront false opens the back
        // camera.
        this.capturer = new CameraVideoCapturer(context, mirrored, textureHelper, useFrontCamera, frameSink);

        if (bFront != this.useFrontCamera) {
            this.useFrontCamera = bFront;
            this.capturer.switchCamera(bFront);
        }

        this.setCaptureFormat(width, height, fps);
        this.capturer.startCapture(width, height, fps);

        return true;
    }

    public boolean startScreencast(final VideoCapturerCallback cb, MediaProjection mediaProject, int width, int height,
                                   int fps) {
        if (!initialized) {
            Log.i(logTag, "startScreencast failed, because surfaceTextureHelper is null");
            return false;
        }
        Log.i(logTag, "startScreencast width:" + width + ", height:" + height + ",fps" + fps);
        this.callback = cb;

        if (frameSink == null) {
            frameSink = new RawFrameForwarder();
        }
        // Rounds both sides down to a multiple of 8, so 1080x2340 becomes 1080x2336.
        width = (int) (width / 8) * 8;
        height = (int) (height / 8) * 8;
        setCaptureFormat(width, height, fps);
        // Stopped rather than disposed: a screencast restarted on the same projection still needs it.
        if (this.capturer != null) {
            this.capturer.stopCapture();
        }
        // The observer turns the projection's stop into cb.onScreencastStopped; frameRate (10
        // unless changed) is passed separately from the requested fps.
        this.capturer = new ScreencastCapturer(context, textureHelper, mediaProject, frameSink,
                new AryaMediaProjectionObserver() {
                    @Override
                    public void onStop() {
                        if (cb != null) {
                            cb.onScreencastStopped();
                        }
                    }
                }, mirrored, frameRate);
        this.capturer.startCapture(width, height, fps);

        return true;
    }

    /**
     * convertAndForward also overwrites captureWidth and captureHeight with the real frame size,
     * so with conversion on, this no-change check compares against the last converted frame; with
     * no capturer nothing is recorded at all.
     */
    public void changeCaptureFormat(int width, int height, int fps) {
        if (width == this.captureWidth && height == this.captureHeight && fps == this.captureFps) {
            return;
        }
        if (capturer != null) {
            this.setCaptureFormat(width, height, fps);
            this.capturer.changeCaptureFormat(width, height, fps);
        }
    }

    /**
     * The flag flips even with no capturer, so a later startCamera treats the toggled value as the
     * current facing.
     */
    public void switchCamera() {
        useFrontCamera = !useFrontCamera;
        Log.d(logTag, "switchCamera, useFrontCamera:" + this.useFrontCamera);
        if (this.capturer != null)
            this.capturer.switchCamera(this.useFrontCamera);
    }

    public void stop() {
        Log.i(logTag, "stop");
        if (this.capturer != null) {
            this.capturer.dispose();
            this.capturer = null;
        }
        // Clearing callback makes RawFrameForwarder drop frames a capturer still delivers; the
        // buffers are reallocated on the next converted frame.
        this.frameSink = null;
        this.callback = null;
        this.uvBuffer = null;
        this.i420Buffer = null;
    }

    public void release() {
        Log.i(logTag, "release");
        // stop runs first so the capturer is disposed before the helper it was built with.
        this.stop();
        if (this.textureHelper != null) {
            this.textureHelper.dispose();
            this.textureHelper = null;
        }
        Log.i(logTag, "release done");
    }

    public void startPreview() {
        Log.i(logTag, "startPreview");
        if (this.capturer != null) {
            this.capturer.startPreview();
        }
    }

    public void stopPreview() {
        Log.i(logTag, "stopPreview");
        if (this.capturer != null) {
            // For the camera capturer both calls end in stopCapture; the second finds no session
            // and only logs.
            this.capturer.stopPreview();
            this.capturer.stopCapture();
        }
    }

    /**
     * Only capturers built after this call see the new value, since it is passed to their
     * constructors.
     */
    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    class RawFrameForwarder implements FrameSink {
        @Override
        public void onByteBufferFrame(byte[] data, int width, int height, long timeStamp, int cameraId, int rotation,
                                      boolean mirrored) {
            // Byte frames never go through I420 conversion and reach the callback with the
            // mirrored flag the capturer supplied.
            if (callback != null)
                callback.onRawVideo(cameraId, data, width, height, timeStamp, rotation, 1, "", true, mirrored);
        }

        @Override
        public void onTextureFrame(TextureBuffer buffer, boolean mirrored) {
            if (callback != null) {
                // convertToI420 chooses between handing the texture itself to the callback and
                // reading it back into an I420 byte array.
                if (convertToI420)
                    convertAndForward(buffer, mirrored);
                else
                    callback.onRawVideo(buffer, "", true, mirrored);
            }
        }

        /**
         * Reads the texture into I420, reorders the chroma bytes, forwards the frame, then releases
         * the texture. The texture buffer is owned here and must not be used after release.
         */
        private void convertAndForward(TextureBuffer buffer, boolean mirrored) {

            int width = buffer.getWidth();
            int height = buffer.getHeight();
            long timestamp = buffer.getTimestamp();

            // (Re)allocate the buffers when missing or when the frame size changed
            if (uvBuffer == null || i420Buffer == null || (captureWidth != width || captureHeight != height)) {
                // For 640x480 this gives 460800 bytes for i420Buffer and 153600 for uvBuffer,
                // which is exactly two 320x240 chroma planes.
                int size = width * height * 3 / 2;
                uvBuffer = ByteBuffer.allocate(size / 3);
                i420Buffer = ByteBuffer.allocate(size);
                captureWidth = width;
                captureHeight = height;
            }

            // Convert the texture content to I420 and write it to i420Buffer
            buffer.toI420(i420Buffer);

            // These are the backing arrays themselves and are reused across frames, so the array
            // handed to the callback is overwritten by the next converted frame.
            byte[] i420 = i420Buffer.array();
            byte[] uv = uvBuffer.array();
            int ySize = captureWidth * captureHeight;
            int uvWidth = (captureWidth + 1) / 2;
            int uvHeight = (captureHeight + 1) / 2;
            int uvSize = uvWidth * uvHeight;

            // Each chroma row holds the U half followed by the V half; split them into separate planes
            for (int row = 0; row < uvHeight; row++) {
                // Row r of the chroma area starts at ySize + captureWidth*r. Its first uvWidth
                // bytes go to the U plane at r*uvWidth and the next uvWidth bytes to the V plane
                // at uvSize + r*uvWidth; for 640x480, row 1 reads U from 307840 and V from 308160.
                int srcOffset = captureWidth * row + ySize;
                int dstOffset = row * uvWidth;
                System.arraycopy(i420, srcOffset, uv, dstOffset, uvWidth);
                System.arraycopy(i420, captureWidth * row + ySize + uvWidth, uv, dstOffset + uvSize, uvWidth);
            }
            // Write U and V bytes back to the I420 array, after offset equal to Y size
            System.arraycopy(uv, 0, i420, ySize, uvSize * 2);

            // Forward the I420 frame to the callback
            callback.onRawVideo(0, i420, captureWidth, captureHeight, timestamp, 0, buffer.getColorSpace(), "", true,
                    mirrored);

            buffer.release();
        }
    }

    /**
     * Only records the format; it does not touch the capturer.
     */
    private void setCaptureFormat(int width, int height, int fps) {
        this.captureWidth = width;
        this.captureHeight = height;
        this.captureFps = fps;
    }

}
