package com.kwai.litecamerasdk.videoCapture.cameras.camera1;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;

import com.kwai.litecamerasdk.models.DisplayLayout;
import com.kwai.litecamerasdk.utils.Size;
import com.kwai.litecamerasdk.videoCapture.cameras.CameraUtils;

import java.io.IOException;

public class Camera1Utils {

  /**
   * Rect to ensure this rect will in [min, max] range
   *
   * @param clipRect the source rect
   * @param min min
   * @param max max
   * @return min <= xRect <= max
   */
  private static Rect ensureRange(Rect clipRect, int min, int max) {
    // Each edge is clamped on its own, so a rect lying fully outside collapses to zero size at the
    // bound.
    return new Rect(
        Math.max(Math.min(clipRect.left, max), min),
        Math.max(Math.min(clipRect.top, max), min),
        Math.max(Math.min(clipRect.right, max), min),
        Math.max(Math.min(clipRect.bottom, max), min));
  }

  /**
   * Convert screen position to metering rect which size is [-1000, 1000]
   * @param screenRect the source screen rect
   * @param screenWidth screenWidth
   * @param screenHeight screenHeight
   * @return the rect in camera metering rect
   */
  public static Rect convertScreenRectToAreaRect(Rect screenRect, int screenWidth, int screenHeight) {
    // The axes swap: screen y becomes area x, and mirrored screen x becomes area y. With a
    // 1000x2000 screen, rect (250,500,750,1000) gives (-500,-500,0,500).
    Rect clipRect = new Rect(
        (int) (((screenRect.top * 1.0f / screenHeight) * 2000f) - 1000f),
        (int) (((1.0f - (screenRect.right * 1.0f / screenWidth)) * 2000f) - 1000f),
        (int) (((screenRect.bottom * 1.0f / screenHeight) * 2000f) - 1000f),
        (int) (((1.0f - (screenRect.left * 1.0f / screenWidth)) * 2000f) - 1000f));

    return ensureRange(clipRect, -1000, 1000);
  }


  public static Matrix getMatrixForCameraArea(
      boolean isOES,
      int sensorOrientation,
      int displayRotation,
      Size previewSize,
      Size pictureSize,
      Size viewPortSize,
      DisplayLayout displayLayout) {
    // Camera1 areas use the fixed -1000..1000 space on both axes.
    return CameraUtils.getMatrixForCameraArea(
        isOES,
        sensorOrientation,
        displayRotation,
        previewSize,
        pictureSize,
        viewPortSize,
        displayLayout,
        new Rect(-1000, -1000, 1000, 1000));
  }


  /**
   * clamp dest rect to valid area
   *
   * @param dstRect rect
   * @return true if dstRect has a intersection area
   */
  public static boolean clampValidCameraArea(Rect dstRect) {
    return CameraUtils.clampValidCameraArea(dstRect, new Rect(-1000, -1000, 1000, 1000));
  }


  static void saveExifData(String outputFilePath) {
    try {
      ExifInterface exifInterface = new ExifInterface(outputFilePath);
      // Only the Make tag is overwritten. An IOException is printed and the file is left as it
      // was.
      exifInterface.setAttribute(ExifInterface.TAG_MAKE, "Kwai CameraSDK");
      exifInterface.saveAttributes();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
