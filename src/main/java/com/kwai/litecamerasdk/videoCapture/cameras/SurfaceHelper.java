/*
 * Creates the camera's output surfaces and turns what arrives on them into VideoFrames. Depending
 * on the output type, this is a YUV ImageReader, an EGL-backed SurfaceTexture, or both. The two
 * helpers are created lazily and register this object as their listener on the shared handler, so
 * image and texture callbacks arrive through that handler. getSurfaces or getSurfaceTexture must
 * run before frames arrive, because they record the size used to build each frame. Frames reach
 * the CameraDataOutputSynchronizer only between start and stop. Texture frames are throttled so
 * that one at a time is held by consumers. After dispose, later callbacks drop their frames.
 */
package com.kwai.litecamerasdk.videoCapture.cameras;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.view.Surface;

import com.kwai.litecamerasdk.log.Log;
import com.kwai.litecamerasdk.models.CameraOutputDataType;
import com.kwai.litecamerasdk.render.Common;
import com.kwai.litecamerasdk.render.OpengGL.EglBase;
import com.kwai.litecamerasdk.utils.RenderUtils;
import com.kwai.litecamerasdk.utils.Size;
import com.kwai.litecamerasdk.video.VideoFrame;
import com.kwai.litecamerasdk.videoCapture.FrameBuffer;
import com.kwai.litecamerasdk.videoCapture.YUVFrameBufferReader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SurfaceHelper implements ImageReader.OnImageAvailableListener,
        SurfaceTexture.OnFrameAvailableListener {
    /**
     * Owns one YUV_420_888 ImageReader holding at most 2 images. It keeps the listener and handler
     * so they can be attached to a reader created later.
     */
    private class ImageReaderHelper {
        private static final String TAG = "ImageReaderHelper";
        private ImageReader videoImageReader;

        private ImageReader.OnImageAvailableListener imageAvailableListener;
        private Handler handler;

        /**
         * Reuses the reader when its size matches. Otherwise it closes the old reader and builds a
         * new one, so a Surface returned earlier is no longer valid. For example, 1280x720
         * followed by 1920x1080 recreates the reader.
         */
        Surface getSurface(Size size) {
            if (videoImageReader == null) {
                videoImageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(),
                        ImageFormat.YUV_420_888, 2);
            } else {
                if (videoImageReader.getWidth() != size.getWidth() ||
                        videoImageReader.getHeight() != size.getHeight()) {
                    videoImageReader.close();
                    videoImageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(),
                            ImageFormat.YUV_420_888, 2);
                }
            }


            // A freshly created reader has no listener, so the stored one is attached again here.
            if (imageAvailableListener != null) {
                videoImageReader.setOnImageAvailableListener(imageAvailableListener, handler);
            }
            return videoImageReader.getSurface();
        }

        /**
         * Stored so that getSurface can attach it to readers made later, and applied at once if a
         * reader already exists.
         */
        public void setOnImageAvailableListener(ImageReader.OnImageAvailableListener imageAvailableListener, Handler handler) {
            this.imageAvailableListener = imageAvailableListener;
            this.handler = handler;

            if (videoImageReader != null) {
                videoImageReader.setOnImageAvailableListener(imageAvailableListener, handler);
            }
        }

        /**
         * Nulling the field lets a later getSurface create a fresh reader.
         */
        void dispose() {
            if (videoImageReader != null) {
                videoImageReader.close();
                videoImageReader = null;
            }

        }
    }

    /**
     * Owns an EGL context created from the given shared context, an external texture id, and the
     * SurfaceTexture and Surface bound to that id. The outer class reads these public fields
     * directly to latch and describe frames.
     */
    private class SurfaceTextureHelper {
        private static final String TAG = "ImageReaderHelper";
        public SurfaceTexture surfaceTexture;
        public int surfaceTextureId;
        public Surface surface;
        public EglBase eglBase;

        /**
         * The pbuffer lets the context be made current without a window. The texture id must be
         * generated while that context is current. A failure is logged and rethrown with its
         * cause.
         */
        SurfaceTextureHelper(EglBase.Context eglContext) {
            try {
                eglBase = EglBase.create(eglContext);
                eglBase.createDummyPbufferSurface();
                eglBase.makeCurrent();
                surfaceTextureId = Common.genSurfaceTextureID();
                surfaceTexture = new SurfaceTexture(surfaceTextureId);
                surface = new Surface(surfaceTexture);
            } catch (Exception exception) {
                Log.e(TAG, "Create SurfaceTextureHelper Failed: " + exception);
                throw new RuntimeException("Create SurfaceTextureHelper Failed", exception);
            }
        }

        /**
         * Sets the buffer size the producer writes at, and returns the same Surface on every call.
         */
        public Surface getSurface(Size size) {
            surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
            return surface;
        }

        public SurfaceTexture getSurfaceTexture(Size size) {
            surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
            return surfaceTexture;
        }

        public void setOnFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener listener, Handler handler) {
            surfaceTexture.setOnFrameAvailableListener(listener, handler);
        }

        /**
         * The context is made current first so the texture id is deleted in the context that
         * generated it. The Surface and SurfaceTexture are released before the texture, and the
         * EGL surface and context last. Failures are logged, not thrown.
         */
        public void dispose() {
            if (eglBase != null) {
                try {
                    eglBase.makeCurrent();
                    surface.release();
                    surfaceTexture.release();
                    Common.deleteTextureID(surfaceTextureId);
                    eglBase.releaseSurface();
                    eglBase.release();
                } catch (Exception e) {
                    Log.e(TAG, "Release egl base error occured: " + e);
                }
            }

        }
    }

    private static final String TAG = "SurfaceHelper";
    private ImageReaderHelper imageReaderHelper;
    private SurfaceTextureHelper surfaceTextureHelper;
    private CameraDataOutputSynchronizer dataOutputSynchronizer;
    private Handler handler;
    private Callback callback;
    private EglBase.Context eglContext;
    private CameraOutputDataType cameraOutputDataType;
    /**
     * Once true, image and texture callbacks drop their frames.
     */
    private boolean disposed = false;
    private boolean started = false;

    /**
     * True from the moment a texture frame goes to the synchronizer until its
     * textureNotUsedRunnable has run on the handler.
     */
    private boolean isTextureInUse = false;
    /**
     * Set by each frame-available callback and cleared only after updateTexImage succeeds.
     */
    private boolean hasPendingTexture = false;

    /**
     * If a texture frame is still in use, this only marks the update as pending. Delivery resumes
     * when that frame is released.
     */
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (disposed) {
            return;
        }

        if (surfaceTexture == null) {
            return;
        }
        hasPendingTexture = true;
        tryDeliverTextureFrame();
    }

    /**
     * Latches the newest image into the external texture and wraps it as a texture frame. Because
     * updateTexImage takes the most recent image, updates that arrive while a frame is in use
     * collapse into one delivery.
     */
    private void tryDeliverTextureFrame() {
        if (disposed || !hasPendingTexture || isTextureInUse) {
            return;
        }

        try {
            // updateTexImage acts on the texture in the current context, so the helper's own
            // context must be current.
            getSurfaceTextureHelper().eglBase.makeCurrent();
            getSurfaceTextureHelper().surfaceTexture.updateTexImage();
            // If updateTexImage throws, this flag stays set and the error goes to the callback.
            hasPendingTexture = false;

            // A 4x4 matrix, 16 floats, filled by getTransformMatrix.
            float[] transformMatrix = new float[16];
            getSurfaceTextureHelper().surfaceTexture.getTransformMatrix(transformMatrix);

            // size comes from the last getSurfaces or getSurfaceTexture call. If neither has run,
            // the exception is caught below and reported.
            int width = size.getWidth();
            int height = size.getHeight();

            float[] surfaceTransformMatrix = transformMatrix;
            // Camera1 surface texture contain 90 degress rotation
            if (cameraVersion == 1) {
                surfaceTransformMatrix = RenderUtils.rotateTextureMatrix(transformMatrix, 90);
            }

            // The timestamp is converted from nanoseconds to milliseconds, so 1500000000 ns
            // becomes 1500.
            VideoFrame frame = VideoFrame.fromTexture(getSurfaceTextureHelper().surfaceTextureId,
                    true,
                    width, height,
                    TimeUnit.NANOSECONDS.toMillis(getSurfaceTextureHelper().surfaceTexture.getTimestamp()),
                    surfaceTransformMatrix);

            // Consumers may run this on any thread. Posting to the handler keeps the flag change
            // and the retry on the handler's thread, and the retry delivers any update that
            // arrived meanwhile.
            frame.textureNotUsedRunnable = new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            isTextureInUse = false;
                            tryDeliverTextureFrame();
                        }
                    });
                }
            };

            // While stopped, the image is still latched but the frame is discarded. isTextureInUse
            // stays false, so the next update is not blocked.
            if (started) {
                isTextureInUse = true;

                getDataOutputSynchronizer().onVideoFrameAvailable(frame);
            }

        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    /**
     * The image is acquired before the disposed check so it can be closed. Otherwise it would keep
     * one of the reader's 2 image slots.
     */
    public void onImageAvailable(ImageReader imageReader) {
        Image image = imageReader.acquireNextImage();
        if (image == null) {
            return;
        }

        if (disposed) {
            image.close();
            return;
        }

        long captureTimeNs = image.getTimestamp();

        FrameBuffer videoFrameBuffer = null;

        try {
            // If conversion fails, the error is reported and this image produces no frame.
            videoFrameBuffer = getYuvFrameBufferReader().read(image, size);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }

        // Format and width are taken from the reader after read(), while the height comes from
        // size.
        int format = yuvFrameBufferReader.getFormat();

        VideoFrame frame = VideoFrame.fromCpuFrame(videoFrameBuffer,
                yuvFrameBufferReader.getTargetWidth(),
                size.getHeight(),
                format,
                TimeUnit.NANOSECONDS.toMillis(captureTimeNs));

        // Frames built while stopped are discarded.
        if (started) {

            getDataOutputSynchronizer().onVideoFrameAvailable(frame);

        }

    }


    private YUVFrameBufferReader yuvFrameBufferReader;
    private Size size;
    /**
     * Defaults to 2 and is overwritten by the constructor. A value of 1 rotates the texture matrix
     * by 90 degrees.
     */
    private int cameraVersion = 2;
    /**
     * Nothing is allocated here. The EGL context and ImageReader are only created once a surface
     * of that kind is requested.
     */
    public SurfaceHelper(EglBase.Context eglContext, CameraOutputDataType cameraOutputDataType, Handler handler, int cameraVersion) {
        this.eglContext = eglContext;
        this.cameraOutputDataType = cameraOutputDataType;
        this.handler = handler;

        this.callback = null;

        this.cameraVersion = cameraVersion;
    }

    /**
     * Returns one surface per output kind, with the texture surface first when both are produced.
     * Repeated calls resize the existing outputs, and the ImageReader may be recreated.
     */
    public List<Surface> getSurfaces(Size size) {
        this.size = size;
        List<Surface> surfaces = new ArrayList<Surface>();
        if (cameraOutputDataType == CameraOutputDataType.kCameraOutputDataTypeBothYuvAndTexture) {
            surfaces.add(getSurfaceTextureHelper().getSurface(size));
            surfaces.add(getImageReaderHelper().getSurface(size));
        } else {
            surfaces.add(cameraOutputDataType == CameraOutputDataType.kCameraOutputDataTypeTexture ?
                    getSurfaceTextureHelper().getSurface(size) :
                    getImageReaderHelper().getSurface(size));
        }

        return surfaces;
    }

    /**
     * Creates the texture helper whatever the output type is, and records size for frame building.
     */
    public SurfaceTexture getSurfaceTexture(Size size) {
        this.size = size;
        return getSurfaceTextureHelper().getSurfaceTexture(size);
    }

    public void start() {
        started = true;
    }

    /**
     * Also clears the synchronizer, creating it first if it does not exist yet.
     */
    public void stop() {
        started = false;

        getDataOutputSynchronizer().clear();
    }

    private ImageReaderHelper getImageReaderHelper() {
        if (imageReaderHelper == null) {
            Log.i(TAG, "Create ImageReaderHelper");
            imageReaderHelper = new ImageReaderHelper();
            imageReaderHelper.setOnImageAvailableListener(this, handler);
        }

        return imageReaderHelper;
    }

    private SurfaceTextureHelper getSurfaceTextureHelper() {
        if (surfaceTextureHelper == null) {
            Log.i(TAG, "Create SurfaceTextureHelper");
            surfaceTextureHelper = new SurfaceTextureHelper(eglContext);
            surfaceTextureHelper.setOnFrameAvailableListener(this, handler);
        }

        return surfaceTextureHelper;
    }

    private YUVFrameBufferReader getYuvFrameBufferReader() {
        if (yuvFrameBufferReader == null) {
            yuvFrameBufferReader = new YUVFrameBufferReader();
        }
        return yuvFrameBufferReader;
    }


    /**
     * The boolean tells the synchronizer whether both YUV and texture frames are expected. It is
     * created with whatever callback is set at that moment, and setCallback updates it later.
     */
    private CameraDataOutputSynchronizer getDataOutputSynchronizer() {
        if (dataOutputSynchronizer == null) {
            dataOutputSynchronizer = new CameraDataOutputSynchronizer(
                    cameraOutputDataType == CameraOutputDataType.kCameraOutputDataTypeBothYuvAndTexture,
                    callback);
        }

        return dataOutputSynchronizer;
    }

    /**
     * disposed is set first so callbacks still queued on the handler drop their frames. A later
     * getSurfaces would build new helpers, but their frames are dropped too.
     */
    public void dispose() {
        disposed = true;
        if (imageReaderHelper != null) {
            imageReaderHelper.dispose();
            imageReaderHelper = null;
        }

        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
    }

    /**
     * Forwarded to the synchronizer so frames reach the new callback even if the synchronizer
     * already exists.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
        getDataOutputSynchronizer().setCallback(callback);
    }

    /**
     * Receives frames by way of the synchronizer, and errors from latching textures or converting
     * YUV images.
     */
    public interface Callback {
        void onVideoFrameAvailable(VideoFrame frame);

        void onError(Exception error);
    }


}
