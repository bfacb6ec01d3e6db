/*
 * Shared data types and image helpers for the AI edit library. The color-format codes and small
 * rect, point and vector structs describe images and regions passed between Java and native code.
 * AIEditImage holds a pixel buffer with its size and channel count, and AIEditMattingOUT pairs
 * such an image with the region it covers. loadImageToBitmap decodes an image from the assets or
 * the file system, optionally downsampled, and loadImageToRGBA wraps that bitmap's pixels into an
 * AIEditImage.
 */
package com.kwai.aieditlib;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;

public class AIEditComm {

    /**
     * Integer codes for pixel layouts; AIEditModuleIn.colorType stores one of these and defaults
     * to KSY_COLOR_NV21.
     */
    public final static int KSY_COLOR_BGRA = 0;
    public final static int KSY_COLOR_RGBA = 1;
    public final static int KSY_COLOR_NV12 = 2;
    public final static int KSY_COLOR_NV21 = 3;
    public final static int KSY_COLOR_YUV420P = 4;
    public final static int KSY_COLOR_Y = 5;
    public final static int KSY_COLOR_YUVA444 = 6;



    public static class KSRectf implements Serializable {
        public float left = 0.0f,top = 0.0f,width = 0.0f,height = 0.0f;    // 浮点型
    }

    public static class KSRect implements Serializable {
        public int left = 0,top = 0,width = 0,height = 0;    // 整型
    }

    public static class KSVec2f implements Serializable {
        public float x = 0.0f;
        public float y = 0.0f;
    }

    public static class KSPtInfo implements Serializable {
        public float xPos = 0.0f,yPos = 0.0f,zPos = 0.0f;
        /**
         * Flag kept as an int instead of a boolean.
         */
        public int valid = 0;      //0 - not valid, 1 - valid
    }

    public static class AIEditImage {
        public int width = 0, height = 0;
        public int channel = 0;
        public ByteBuffer buffer = null;

        /**
         * Copies into a fresh direct buffer. Null or zero-capacity input returns early and keeps
         * the previous buffer. Rewinding first copies from index 0 up to inBuf's limit, rewinding
         * again leaves the source at position 0, and flip sets the copy's limit to the bytes
         * written, ready for reading.
         */
        public void setData(ByteBuffer inBuf)
        {
            if(null == inBuf || inBuf.capacity() < 1) {
                return;
            }

            buffer = ByteBuffer.allocateDirect(inBuf.capacity());
            inBuf.rewind();
            buffer.put(inBuf);
            inBuf.rewind();
            buffer.flip();
        }
    }

    public static class AIEditMattingOUT {
        public AIEditImage mMatting = new AIEditImage();
        public KSRect mRange = new KSRect();

        /**
         * Keeps inBuf by reference rather than copying it, unlike AIEditImage.setData, so later
         * writes to inBuf show through mMatting.
         */
        public void setDataBuffer(int range_x,int range_y,int range_w,int range_h,int mat_width,int mat_height,int matChannel,ByteBuffer inBuf) {
            mRange.left = range_x;
            mRange.top = range_y;
            mRange.width = range_w;
            mRange.height = range_h;
            mMatting.width = mat_width;
            mMatting.height = mat_height;
            mMatting.channel = matChannel;
            mMatting.buffer = inBuf;
        }

        /**
         * Replaces both fields with the caller's objects, so mRange and mMatting then share state
         * with rect and inMatting.
         */
        public void setData(KSRect rect,AIEditImage inMatting) {
            mRange = rect;
            mMatting = inMatting;
        }

        public KSRect range() {
            return mRange;
        }

        public AIEditImage matting() {
            return mMatting;
        }
    };


    public static String AIEditGetMainVersion()
    {
        return "0.0.1";
    }

    //------------Bitmap------------
    public static Bitmap loadImageToBitmap(AssetManager assetManager, String strImagePath, int maxWidth, boolean createFromAsset) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int scale = 1;
        Bitmap bitmap = null;
        // With maxWidth of zero or less, scale stays 1 and the image decodes at full size.
        if (maxWidth > 0) {
            opts.inJustDecodeBounds = true;
            if (createFromAsset) {
                try {
                    InputStream inputStream = assetManager.open(strImagePath);
                    BitmapFactory.decodeStream(inputStream, null, opts);
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                File imgSrcFile = new File(strImagePath);
                if (true == imgSrcFile.exists()) {
                    BitmapFactory.decodeFile(strImagePath, opts);
                }
            }

            int srcWidth = opts.outWidth;
            int srcHeight = opts.outHeight;
            // maxWidth caps both sides. For a 4000x3000 image with maxWidth 1000, scale goes 1, 2,
            // 4; at 4 the sides are 1000 and 750, neither above 1000, so the loop stops.
            while (srcWidth / scale > maxWidth || srcHeight / scale > maxWidth) {
                scale *= 2;
            }
        }
        BitmapFactory.Options optsLoad = new BitmapFactory.Options();
        optsLoad.inJustDecodeBounds = false;
        optsLoad.inSampleSize = scale;
        // assume assetManger is not_null
        if (createFromAsset) {
            try {
                InputStream inputStream = assetManager.open(strImagePath);
                bitmap = BitmapFactory.decodeStream(inputStream, null, optsLoad);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            File imgSrcFile = new File(strImagePath);
            if (true == imgSrcFile.exists()) {
                bitmap = BitmapFactory.decodeFile(strImagePath, optsLoad);
            }
        }
        return bitmap;
    }

    /**
     * Returns 1 on success and 0 when no bitmap could be loaded, leaving image untouched. The
     * buffer is sized from getByteCount and channel is recorded as 4.
     */
    public static int loadImageToRGBA(AssetManager assetManager, String strImagePath, int maxWidth, boolean createFromAsset, AIEditImage image)
    {
        Bitmap bitmap = null;
        bitmap = loadImageToBitmap(assetManager, strImagePath, maxWidth, createFromAsset);
        if(bitmap == null)
        {
            return 0;
        }
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(byteBuffer);
        image.buffer = byteBuffer;
        image.width = bitmap.getWidth();
        image.height = bitmap.getHeight();
        image.channel = 4;
        return 1;
    }

}
