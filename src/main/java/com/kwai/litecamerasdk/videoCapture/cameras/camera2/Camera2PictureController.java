/*
 * Takes still pictures through a Camera2 session and turns each result into a VideoFrame for the
 * session's data listener. initResolution records the target size and format, and getSurface then
 * creates or rebuilds a one-image ImageReader whose listener runs on the camera thread handler.
 * takePicture either captures at once or, when flash is on or auto, first runs an AF/AE precapture
 * whose results LockCaptureCallback watches until both settle and the still capture is issued. The
 * still capture's completion releases focus and exposure and restarts preview, while the reader
 * listener sends the image down the JPEG or YUV path, which reports stats to the pending picture
 * callback once. getSurface must have run before a capture is issued, because captureStillPicture
 * targets the reader's surface.
 */
package com.kwai.litecamerasdk.videoCapture.cameras.camera2;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.ExifInterface;
import android.media.Image;
import android.media.ImageReader;
import android.os.SystemClock;
import android.view.Surface;

import com.kwai.litecamerasdk.log.Log;
import com.kwai.litecamerasdk.models.ColorSpace;
import com.kwai.litecamerasdk.models.TakePictureStats;
import com.kwai.litecamerasdk.models.Transform;
import com.kwai.litecamerasdk.models.VideoFrameSource;
import com.kwai.litecamerasdk.utils.JpegDecoder;
import com.kwai.litecamerasdk.utils.Size;
import com.kwai.litecamerasdk.utils.TimeUtils;
import com.kwai.litecamerasdk.video.VideoFrame;
import com.kwai.litecamerasdk.videoCapture.CameraController;
import com.kwai.litecamerasdk.videoCapture.FrameBuffer;
import com.kwai.litecamerasdk.videoCapture.YUVFrameBufferReader;
import com.kwai.litecamerasdk.videoCapture.cameras.CameraUtils;
import com.kwai.litecamerasdk.videoCapture.cameras.FlashController;
import com.kwai.litecamerasdk.videoCapture.cameras.Utils;

import java.nio.ByteBuffer;

public class Camera2PictureController {
    private static final String TAG = "Camera2PictureControl";
    private ImageReader pictureImageReader;
    private Camera2Session session;
    private CameraController.OnTakePictureCallback onTakePictureCallback;
    /**
     * Passed to Utils.updateFrameTransform for each picture; the JPEG path resets it to 1 when the
     * decoded image forces a different crop size.
     */
    protected float pictureScaleRatio = 1f;
    private Size pictureSize;
    private Size pictureCropSize;
    /**
     * Uptime in milliseconds when takePicture started; processImage subtracts it to report how
     * long the system took to deliver the picture.
     */
    private long startTakePictureTime = 0;
    private Camera2ZoomController zoomController;
    /**
     * Set only when flash is forced on during precapture. While it is true, LockCaptureCallback
     * will not treat AE as locked, and on seeing the PRECAPTURE state it calls lockExposure
     * instead.
     */
    private boolean requestLockExposure = false;
    /**
     * Starts true and is only ever cleared, by initResolution when the picture size is null or has
     * a zero side; once false, takePicture and getSurface refuse to work.
     */
    private boolean valid = true;
    private int imageFormat;
    private YUVFrameBufferReader yuvFrameBufferReader = new YUVFrameBufferReader();
    private boolean takePictureWithoutExif;
    /**
     * Starts true, is set again by initResolution when the size or format changes, and is consumed
     * by getSurface, which rebuilds the reader.
     */
    private boolean pictureImageReaderInvalid = true;

    /**
     * Acquires an image only when the session has a data listener; otherwise the image is left in
     * the reader. An IllegalStateException from acquireNextImage is logged, not rethrown.
     */
    private final ImageReader.OnImageAvailableListener onPictureReadyListener
            = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            com.kwai.litecamerasdk.log.Log.i(TAG, "ImageReader.OnImageAvailableListener");
            if (session.dataListener != null) {
                try {
                    processImage(reader.acquireNextImage());
                } catch (IllegalStateException e) {
                    com.kwai.litecamerasdk.log.Log.e(TAG,
                            "ImageReader.OnImageAvailableListener error : "
                            + e.toString());
                }
            }
        }
    };

    /**
     * The format chosen here is overwritten by the next initResolution call, which derives it from
     * its own useYuv flag.
     */
    public Camera2PictureController(Camera2Session session, Camera2ZoomController zoomController,
                                    boolean useYuv, boolean takePictureWithoutExif) {
        this.session = session;
        this.zoomController = zoomController;
        this.imageFormat = useYuv ? ImageFormat.YUV_420_888 : ImageFormat.JPEG;
        this.takePictureWithoutExif = takePictureWithoutExif;
    }

    /**
     * Compares the new size and format with the stored ones before overwriting them. For example,
     * moving from 4000x3000 JPEG to 4000x3000 YUV leaves the size equal but changes the format, so
     * the reader is marked for rebuilding.
     */
    public void initResolution(Size pictureSize, Size pictureCropSize, float pictureScaleRatio, boolean useYuv) {
        int newImageFormat = useYuv ? ImageFormat.YUV_420_888 : ImageFormat.JPEG;
        pictureImageReaderInvalid = !Size.isEquals(this.pictureSize, pictureSize) ||
                imageFormat != newImageFormat;

        this.pictureSize = pictureSize;
        this.pictureCropSize = pictureCropSize;
        this.pictureScaleRatio = pictureScaleRatio;
        if (pictureSize == null || pictureSize.getWidth() == 0
                || pictureSize.getHeight() == 0) {
            valid = false;
        }
        this.imageFormat = newImageFormat;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Returns null when the controller is invalid, so callers must not add a null surface to a
     * capture session.
     */
    public Surface getSurface() {
        if (!valid) {
            return null;
        }

        // 当 pictureImageReader 从 null 变成非 null，首先进行 pictureImageReader 的创建
        if (pictureImageReader == null) {
            // A maximum of one image means only one picture can be held at a time, so each
            // acquired image has to be closed before the next can arrive.
            pictureImageReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(),
                    imageFormat, 1);
            pictureImageReader.setOnImageAvailableListener(onPictureReadyListener, session.cameraThreadHandler);
        } else if (pictureImageReaderInvalid) {
            // 当非空但需要更新的进行 pictureImageReader 的重新创建
            pictureImageReader.close();
            pictureImageReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(),
                    imageFormat, 1);
            pictureImageReader.setOnImageAvailableListener(onPictureReadyListener, session.cameraThreadHandler);
            com.kwai.litecamerasdk.log.Log.d(TAG, "resize pictureImageReader size = " + pictureSize.toString() + " format = " + imageFormat);
        }
        // Cleared on every successful call, so the reader is rebuilt at most once per resolution
        // change.
        pictureImageReaderInvalid = false;
        return pictureImageReader.getSurface();
    }

    public Size getPictureSize() {
        return pictureSize;
    }

    public Size getPictureCropSize() {
        return pictureCropSize;
    }

    public float getPictureScaleRatio() {
        return pictureScaleRatio;
    }

    /**
     * Builds the stats shared by both formats, with the system time measured from takePicture,
     * then dispatches on the format fixed by initResolution.
     */
    private void processImage(Image image) {
        TakePictureStats.Builder takePictureStatsBuilder = TakePictureStats.newBuilder()
                .setPictureWidth(pictureSize.getWidth())
                .setPictureHeight(pictureSize.getHeight())
                .setTakePictureWithoutExif(takePictureWithoutExif)
                .setZeroShutterLagEnabled(false)
                .setSystemTakePictureTimeMs(SystemClock.uptimeMillis() - startTakePictureTime)
                .setSystemTakePictureSucceed(true);

        if (imageFormat == ImageFormat.JPEG) {
            processJpegImage(image, takePictureStatsBuilder);
        } else if (imageFormat == ImageFormat.YUV_420_888) {
            processYuvImage(image, takePictureStatsBuilder);
        }
    }

    /**
     * Decodes plane 0 as JPEG into a frame that carries the session's orientation and mirroring.
     * It then fits the crop size to the decoded dimensions, builds EXIF, reports to the picture
     * callback, and sends the frame to the data listener.
     */
    private void processJpegImage(Image image, TakePictureStats.Builder takePictureStatsBuilder) {
        com.kwai.litecamerasdk.log.Log.i(TAG, "Process Jpeg Image width " + image.getWidth() + " height " + image.getHeight());
        long decodeJpegPictureStartMs = TimeUtils.getCpuTimeMs();
        if (image == null || image.getPlanes() == null || image.getPlanes().length == 0
                || image.getPlanes()[0] == null || image.getPlanes()[0].getBuffer() == null) {
            return;
        }
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        JpegDecoder decoder = new JpegDecoder(buffer);
        VideoFrame videoFrame = decoder.decode(
                decodeJpegPictureStartMs, session.getFrameOrientation(), session.isFrontCamera());
        Size pictureSize = Utils.adjustPictureCropSize(
                decoder.getWidth(), decoder.getHeight(), pictureCropSize);
        // When the decoded image cannot hold the requested crop, the adjusted crop replaces it and
        // the scale ratio drops to 1, so later pictures also use the adjusted crop.
        if (pictureSize.getWidth() != pictureCropSize.getWidth()
                || pictureSize.getHeight() != pictureCropSize.getHeight()) {
            pictureCropSize = pictureSize;
            pictureScaleRatio = 1f;
        }

        ExifInterface exifInterface = null;

        // EXIF is read from the decoded JPEG bytes unless it is disabled. Its orientation is
        // forced to normal because rotation travels in the frame, and its dimensions are rewritten
        // to the crop size.
        if (!takePictureWithoutExif) {
            exifInterface = CameraUtils.getExifInterface(session.context, decoder.getJpegBytes());
        }

        if (exifInterface != null) {
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            exifInterface.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(pictureCropSize.getWidth()));
            exifInterface.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(pictureCropSize.getHeight()));
        }
        TakePictureStats takePictureStats = takePictureStatsBuilder
                .setUseYuvOutputForCamera2TakePicture(false)
                .setDecodeJpegPictureTimeMs(TimeUtils.getCpuTimeMs() - decodeJpegPictureStartMs)
                .build();
        // Stats go first, then the EXIF, which may be null. The callback is then cleared so that a
        // later image does not report again for the same takePicture.
        if (onTakePictureCallback != null) {
            onTakePictureCallback.onTakePictureStats(takePictureStats);
            onTakePictureCallback.onReceiveExif(exifInterface);
            onTakePictureCallback = null;
        }
        // The JPEG path passes 0 as the last argument of updateFrameTransform, where the YUV path
        // passes the row padding (linesize minus picture width).
        int rotateDegree = 0;
        Utils.updateFrameTransform(videoFrame, pictureScaleRatio, pictureCropSize, rotateDegree);

        videoFrame.attributes
                .setFromFrontCamera(session.isFrontCamera())
                .setFov(session.getHorizontalViewAngle())
                .setIsCaptured(true)
                .setFrameSource(VideoFrameSource.kFrameSourceTakePicture);
        com.kwai.litecamerasdk.log.Log.i(TAG, "Process Jpeg image buffer cost " + takePictureStats.getDecodeJpegPictureTimeMs());
        session.dataListener.onVideoFrameCaptured(session, videoFrame);

        // The image is closed only after the frame is delivered, which frees the reader's single
        // slot for the next picture.
        image.close();
        decoder.dispose();
    }

    /**
     * Uses YUV output, so no decode time is reported and no EXIF is sent; only stats reach the
     * picture callback.
     */
    private void processYuvImage(Image image, TakePictureStats.Builder takePictureStatsBuilder) {
        TakePictureStats takePictureStats = takePictureStatsBuilder
                .setUseYuvOutputForCamera2TakePicture(true)
                .setDecodeJpegPictureTimeMs(0)
                .build();
        if (onTakePictureCallback != null) {
            onTakePictureCallback.onTakePictureStats(takePictureStats);
            onTakePictureCallback = null;
        }

        long processFrameTime = TimeUtils.getCpuTimeMs();
        com.kwai.litecamerasdk.log.Log.i(TAG, "Process YUV Image width " + image.getWidth() + " height " + image.getHeight());

        // getBitsPerPixel(YUV_420_888) is 12. For 4000x3000 that is 144,000,000 bits, or an
        // 18,000,000-byte buffer.
        // The reader copies whole rows, so the buffer is sized by the row stride, not the width.
        int totalBits = ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) * image.getPlanes()[0].getRowStride() * pictureSize.getHeight();
        FrameBuffer frameBuffer = new FrameBuffer(totalBits / 8);

        // The reader copies the image into frameBuffer and reports the pixel format and the target
        // width. That target width becomes the frame's linesize, so any extra width beyond the
        // picture width is passed on as padding at the transform step.
        yuvFrameBufferReader.read(image, pictureSize, frameBuffer);
        int format = yuvFrameBufferReader.getFormat();
        int linesize = yuvFrameBufferReader.getTargetWidth();
        VideoFrame frame = VideoFrame.fromCpuFrame(frameBuffer,
                linesize,
                pictureSize.getHeight(), format, processFrameTime).withTransform(Transform.newBuilder()
                .setRotation(session.getFrameOrientation())
                .setMirror(session.isFrontCamera())
                .build());
        // Stamps the frame with the metadata currently built by the session.
        frame.attributes.setMetadata(session.metadataBuilder.build());
        frame.attributes.setFov(session.getHorizontalViewAngle());
        frame.attributes.setIsCaptured(true);
        Utils.updateFrameTransform(frame, pictureScaleRatio, pictureCropSize,
                linesize - pictureSize.getWidth());
        frame.attributes.setColorSpace(ColorSpace.kBt601FullRange);
        frame.attributes.setFromFrontCamera(session.isFrontCamera());
        frame.attributes.setFrameSource(VideoFrameSource.kFrameSourceTakePicture);
        com.kwai.litecamerasdk.log.Log.i(TAG, "Process YUV image buffer cost "
                + (TimeUtils.getCpuTimeMs() - processFrameTime));

        session.dataListener.onVideoFrameCaptured(session, frame);
    }

    /**
     * Returns false and does nothing when the controller is invalid. Otherwise it replaces any
     * pending callback and returns true even if the capture later fails, because errors are only
     * logged. hasAfTrigger is true when the AUTO AF mode is available.
     */
    public boolean takePicture(CameraController.OnTakePictureCallback onTakePictureCallback) {
        if (!valid) {
            return false;
        }
        startTakePictureTime = SystemClock.uptimeMillis();
        this.onTakePictureCallback = onTakePictureCallback;
        requestLockExposure = false;
        if (session.getFlashController().getFlashMode() == FlashController.FlashMode.FLASH_MODE_ON ||
                session.getFlashController().getFlashMode() == FlashController.FlashMode.FLASH_MODE_AUTO) {
            int[] afModes = session.characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
            boolean hasAfTrigger = CameraUtils.isContains(afModes, CameraMetadata.CONTROL_AF_MODE_AUTO);
            startPrecapture(hasAfTrigger);
        } else {
            captureStillPicture(false);
        }
        return true;
    }

    /**
     * Sends an AF trigger START (when supported) and an AE precapture START, both reported to one
     * LockCaptureCallback. The AF trigger is set back to IDLE in the shared preview builder right
     * after its capture so later preview requests do not trigger again.
     */
    private void startPrecapture(boolean hasAfTrigger) {
        LockCaptureCallback lockCaptureCallback = new LockCaptureCallback(hasAfTrigger);
        try {

            if (hasAfTrigger) {
                session.previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                        CameraMetadata.CONTROL_AF_TRIGGER_START);
                session.captureSession.capture(session.previewBuilder.build(),
                        lockCaptureCallback, session.cameraThreadHandler);
                session.previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                        CameraMetadata.CONTROL_AF_TRIGGER_IDLE);

            }
            session.getFlashController().updateCaptureAEMode(session.previewBuilder);
            session.previewBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            session.captureSession.capture(session.previewBuilder.build(),
                    lockCaptureCallback, session.cameraThreadHandler);
            // For auto flash, the precapture trigger and AE mode are restored at once. With flash
            // forced on they are left in place, and requestLockExposure makes the callback lock
            // exposure when it sees the PRECAPTURE state.
            if (session.getFlashController().getFlashMode() != FlashController.FlashMode.FLASH_MODE_ON) {

                session.previewBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                        CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
                session.getFlashController().resetCaptureAEMode(session.previewBuilder);
            } else {
                requestLockExposure = true;
            }

        } catch (CameraAccessException e) {
            com.kwai.litecamerasdk.log.Log.e(TAG, "take picture error." );
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a STILL_CAPTURE request aimed at the reader surface, so getSurface must have created
     * the reader first. Flash AE mode and flash mode follow isFlashRequired, and the zoom crop
     * region is copied so the picture matches the preview zoom.
     */
    private void captureStillPicture(boolean isFlashRequired) {
        try {
            final CaptureRequest.Builder captureBuilder =
                    session.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            captureBuilder.addTarget(pictureImageReader.getSurface());
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            session.getFlashController().updateCaptureAEMode(captureBuilder);
            session.getFlashController().updateCaptureFlashMode(captureBuilder, isFlashRequired);
            // Orientation
            int rotation = 0;
            // JPEG orientation is fixed at 0 because the frame transform carries the rotation.
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, rotation);
            CameraCaptureSession.CaptureCallback CaptureCallback
                    = new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session,
                                               CaptureRequest request,
                                               TotalCaptureResult result) {
                    com.kwai.litecamerasdk.log.Log.d(TAG, "captured!!!");
                    requestLockExposure = false;
                    unlockFocusAndExposure();
                }
            };
            if (zoomController.getCropRect() != null) {
                captureBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomController.getCropRect());
            }
            com.kwai.litecamerasdk.log.Log.i(TAG, "Max Images: " + pictureImageReader.getMaxImages());
            com.kwai.litecamerasdk.log.Log.i(TAG, "captureStillPicture capture");
            // Repeating preview is stopped before the still request, and the completion callback
            // restarts it through unlockFocusAndExposure.
            session.captureSession.stopRepeating();
            session.captureSession.capture(captureBuilder.build(), CaptureCallback, session.cameraThreadHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * Tracks one precapture sequence, calling captureStillPicture once both AE and AF count as
     * locked. When there is no AF trigger, both flags start true, so the first completed result
     * outside the PRECAPTURE state fires the capture.
     */
    private class LockCaptureCallback extends CameraCaptureSession.CaptureCallback {

        private boolean aeLocked = false;
        private boolean afLocked = false;
        private boolean flashRequired = false;
        /**
         * Guards against a second capture, since this callback receives results from several
         * requests.
         */
        private boolean captured = false;

        LockCaptureCallback(boolean hasAfTrigger) {
            aeLocked = afLocked = !hasAfTrigger;
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session,
                                        CaptureRequest request,
                                        CaptureResult partialResult) {
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session,
                                       CaptureRequest request,
                                       TotalCaptureResult result) {
            process(result);
        }

        /**
         * AF counts as locked on a null state or on FOCUSED_LOCKED, NOT_FOCUSED_LOCKED,
         * ACTIVE_SCAN or PASSIVE_FOCUSED. flashRequired is sticky: once a null state or
         * FLASH_REQUIRED is seen, it stays true for this sequence.
         */
        private void process(CaptureResult result) {
            Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
            Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
            if (aeState != null) {
                Log.d(TAG, "aeState = " + aeState);
            }
            if (afState != null) {
                Log.d(TAG, "afState = " + afState);
            }

            if (afState == null ||
                    afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                    || afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED
                    || afState == CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN
                    || afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED) {
                afLocked = true;
            }

            if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED) {
                flashRequired = true;
            }
            //曝光锁定处理
            if ((aeState != null && aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE)) {
                if (requestLockExposure) {
                    lockExposure();
                    requestLockExposure = false;
                }
                return;
            }
            // For example, with AF FOCUSED_LOCKED, AE CONVERGED and no pending lock, both flags
            // become true and the still capture runs with flashRequired false, unless an earlier
            // result already set it.
            if ((aeState != null && (aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED ||
                    aeState == CaptureResult.CONTROL_AE_STATE_LOCKED)) && !requestLockExposure) {
                aeLocked = true;
            }
            Log.d(TAG, "aeLocked = " + aeLocked + " afLocked = " + afLocked + " captured = "
                    + captured);
            if (aeLocked && afLocked && !captured) {
                captureStillPicture(flashRequired);
                captured = true;
            }
        }
    }

    /**
     * Sets the precapture trigger to IDLE so the repeated frames do not restart precapture, and
     * turns the AE lock on. It then installs the preview as a repeating request with a fresh
     * LockCaptureCallback, whose results go on to issue the still capture.
     */
    private void lockExposure() {
        Log.d(TAG, "lockExposure");
        int[] afModes = session.characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        boolean hasAfTrigger = CameraUtils.isContains(afModes, CameraMetadata.CONTROL_AF_MODE_AUTO);
        LockCaptureCallback lockCaptureCallback = new LockCaptureCallback(hasAfTrigger);
        session.previewBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
        session.previewBuilder.set(CaptureRequest.CONTROL_AE_LOCK, true);

        try {
           CaptureRequest request = session.previewBuilder.build();
            session.captureSession.setRepeatingRequest(request, lockCaptureCallback, session.cameraThreadHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "lockExposure error:" + e.toString());
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Log.e(TAG, "lockExposure error:" + e.toString());
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "lockExposure error:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Sends one request that cancels the AF trigger and releases the AE lock, then removes the AF
     * trigger key so later preview requests carry none. Preview is restarted even when there is no
     * capture session or the request fails.
     */
    private void unlockFocusAndExposure() {
        session.previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
        session.previewBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
        try {
            if (session.captureSession != null) {
                session.captureSession.capture(session.previewBuilder.build(), null, session.cameraThreadHandler);
            }
        } catch (CameraAccessException e) {
            com.kwai.litecamerasdk.log.Log.e(TAG, "take picture error." );
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        session.previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, null);
        session.startPreview();
    }

    /**
     * Closes and drops the reader; the next getSurface call creates a new one.
     */
    public void stop() {
        if (pictureImageReader != null) {
            pictureImageReader.close();
            pictureImageReader = null;
        }
    }
}
