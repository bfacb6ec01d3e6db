/*
 * Decodes JPEG data, given as bytes or a ByteBuffer, into a Bitmap no larger than 4096 pixels on
 * its longer side and wraps it in a VideoFrame with the caller's rotation and mirroring. getWidth
 * and getHeight report the last successful decode, 0 before one.
 */
package com.kwai.litecamerasdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.kwai.litecamerasdk.models.Transform;
import com.kwai.litecamerasdk.video.VideoFrame;

import java.nio.ByteBuffer;

public class JpegDecoder {

  private ByteBuffer jpegBuffer;
  private long nativeContext;
  private final int MAX_PICTURE_SIZE = 4 * 1024;
  private int width;
  private int height;
  private byte[] jpegBytes;

  public JpegDecoder(ByteBuffer byteBuffer) {
    jpegBuffer = byteBuffer;
  }

  public JpegDecoder(byte[] bytes) {
    jpegBytes = bytes;
  }

  public void dispose() {
    if (nativeContext != 0) {

      nativeContext = 0;
    }
  }

  public VideoFrame decode(long timestampUs, int rotation, boolean isMirror) {
    try {
      Bitmap bitmap = BitmapFactory.decodeByteArray(getJpegBytes(), 0, getJpegBytes().length);
      if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > MAX_PICTURE_SIZE) {
        // E.g. 6000x4000 gives 4096/6000 ≈ 0.683, about 4096x2731, keeping the aspect ratio.
        float scale = (float) (MAX_PICTURE_SIZE * 1.0 / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        Bitmap scaledBitmap =
          Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

        // The full-size original is freed at once; only the scaled copy is kept.
        bitmap.recycle();
        bitmap = scaledBitmap;
      }

      width = bitmap.getWidth();
      height = bitmap.getHeight();

      final VideoFrame videoFrame = VideoFrame.fromBitmap(bitmap, width, height, timestampUs);
      return videoFrame.withTransform(Transform
        .newBuilder()
        .setRotation(rotation)
        .setMirror(isMirror)
        .build());
    } catch (Exception e) {
      // Any failure, including undecodable data for which decodeByteArray returns null and
      // getWidth then throws, ends with a null frame.
      e.printStackTrace();
    }
    return null;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public byte[] getJpegBytes() {
    if (jpegBytes == null && jpegBuffer != null) {
      // Copies capacity bytes from the buffer's current position, advancing it; later calls reuse
      // this array.
      jpegBytes = new byte[jpegBuffer.capacity()];
      jpegBuffer.get(jpegBytes);
    }

    return jpegBytes;
  }
}
