package com.kwai.litecamerasdk.videoCapture;

import android.graphics.ImageFormat;
import android.media.Image;

import com.kwai.litecamerasdk.log.Log;
import com.kwai.litecamerasdk.utils.ByteBufferUtils;
import com.kwai.litecamerasdk.utils.ObjectPool;
import com.kwai.litecamerasdk.utils.Size;
import com.kwai.litecamerasdk.video.VideoFormat;

/**
 * Copies the planes of a camera Image into a pooled FrameBuffer and records in format which chroma
 * layout was found: RAW_VIDEO_NV21 when plane2 is interleaved, RAW_VIDEO_NV12 when plane1 is,
 * RAW_VIDEO_I420 when planar.
 */
public class YUVFrameBufferReader
{
    final static String TAG = "YUVFrameBufferReader";

    private int targetWidth = 0;
    private int format = 0;

    private ObjectPool<FrameBuffer> frameBufferPool;


    /**
     * The pool is built lazily from the first targetSize. If a pooled buffer's remaining size does
     * not match the new target, the pool is rebuilt and a fresh buffer is taken.
     */
    public FrameBuffer read(Image img, Size targetSize)
    {
        if (frameBufferPool == null) {
            createFrameBufferPool(targetSize.getWidth(), targetSize.getHeight());
        }
        FrameBuffer frameBuffer = frameBufferPool.newObject();


        // getBitsPerPixel(YUV_420_888) is 12, so a 1280 row stride at height 720 needs 1280*720*12/8 = 1382400 bytes.
        int rowStride = img.getPlanes()[0].getRowStride();
        int targetBufferSize = rowStride * targetSize.getHeight() * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8;
        if (frameBuffer.byteBuffer.remaining() != targetBufferSize) {
            Log.w(TAG, "frame buffer size is not equal to rowStride * height!!! Try to recreate frameBufferPool");
            createFrameBufferPool(rowStride, targetSize.getHeight());
            frameBuffer = frameBufferPool.newObject();
        }
        read(img, targetSize ,frameBuffer);
        return frameBuffer;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    public int getFormat() {
        return format;
    }


    /**
     * img is closed at the end, also when a copy throws, so the caller must not touch it
     * afterwards. outBuffer must have room for the plane data plus any padding.
     */
    public void read(Image img, Size targetSize, FrameBuffer outBuffer)
    {
        Image.Plane plane0 = img.getPlanes()[0];
        Image.Plane plane1 = img.getPlanes()[1];
        Image.Plane plane2 = img.getPlanes()[2];

        int rowStride = plane0.getRowStride();

        try {
            // This is checked before plane1, so when both chroma planes have pixel stride 2, copying
            // starts from plane2.
            if (plane2.getPixelStride() == 2) {
                //interleaved chroma, copied starting from plane2
                format = VideoFormat.RAW_VIDEO_NV21;
                ByteBufferUtils.put(outBuffer.byteBuffer, plane0.getBuffer());

                // Example: rowStride 1536 and width 1280 add 256 zero bytes, which keeps chroma at
                // offset rowStride * height.
                if (rowStride > targetSize.getWidth()) {
                    //pad the stride bytes missing after the last row
                    outBuffer.byteBuffer.put(new byte[rowStride - targetSize.getWidth()]);
                }

                ByteBufferUtils.put(outBuffer.byteBuffer, plane2.getBuffer());

            } else if (plane1.getPixelStride() == 2) {
                //interleaved chroma, copied starting from plane1
                format = VideoFormat.RAW_VIDEO_NV12;
                ByteBufferUtils.put(outBuffer.byteBuffer, plane0.getBuffer());

                if (rowStride > targetSize.getWidth()) {
                    //pad the stride bytes missing after the last row
                    outBuffer.byteBuffer.put(new byte[rowStride - targetSize.getWidth()]);
                }

                ByteBufferUtils.put(outBuffer.byteBuffer, plane1.getBuffer());
            } else {
                //planar chroma
                format = VideoFormat.RAW_VIDEO_I420;
                if (targetSize.getWidth() == rowStride) {
                    //write plane0 plane1 plane2 directly
                    ByteBufferUtils.put(outBuffer.byteBuffer, plane0.getBuffer());
                    ByteBufferUtils.put(outBuffer.byteBuffer, plane1.getBuffer());
                    ByteBufferUtils.put(outBuffer.byteBuffer, plane2.getBuffer());
                } else {
                    //for plane0, pad the stride bytes when rowStride > targetSize.getWidth()
                    ByteBufferUtils.put(outBuffer.byteBuffer, plane0.getBuffer());

                    if (rowStride > targetSize.getWidth()) {
                        outBuffer.byteBuffer.put(new byte[rowStride - targetSize.getWidth()]);
                    }

                    //for plane1, pad the chroma stride bytes, half the luma ones, so plane2 starts at
                    //rowStride * height * 5 / 4
                    ByteBufferUtils.put(outBuffer.byteBuffer, plane1.getBuffer());
                    if (rowStride > targetSize.getWidth()) {
                        outBuffer.byteBuffer.put(new byte[(rowStride - targetSize.getWidth()) / 2]);
                    }

                    ByteBufferUtils.put(outBuffer.byteBuffer, plane2.getBuffer());
                }
            }

            // Rows were copied with their stride, so that is the frame's width.
            targetWidth = rowStride;
        } finally {
            // Closing must come after every plane buffer has been copied, and also when a copy
            // fails, so the image goes back to its reader.
            img.close();
        }

    }

    public ObjectPool<FrameBuffer> getFrameBufferPool() {
        return frameBufferPool;
    }

    public void setFrameBufferPool(ObjectPool<FrameBuffer> frameBufferPool) {
        this.frameBufferPool = frameBufferPool;
    }


    private void createFrameBufferPool(int w, int h) {

        // Same size rule as in read: 12 bits per pixel, so w * h * 3 / 2 bytes.
        FrameBufferPoolFactory factory = new FrameBufferPoolFactory(ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) * w * h / 8);

        frameBufferPool = new ObjectPool<>(factory);

    }

}
