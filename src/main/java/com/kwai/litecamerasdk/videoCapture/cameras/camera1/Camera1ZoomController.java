/*
 * Drives camera1 zoom through the session's parameters. It turns a float ratio, or a 1-based step
 * number, into an index in the device's zoom-ratio list. The zoom-ratio list holds percent values.
 * reset() reads whether zoom is supported and the maximum step and ratio. Each successful set
 * calls updateZoom, which refreshes the cached index and ratio and notifies the listener. The
 * ratio list is cached on first use and reset() does not clear it.
 */
package com.kwai.litecamerasdk.videoCapture.cameras.camera1;

import android.hardware.Camera;

import com.kwai.litecamerasdk.videoCapture.cameras.ZoomController;

import java.util.List;

final class Camera1ZoomController implements ZoomController {

  private static final String TAG = "Camera1ZoomController";
  private final Camera1Session cameraSession;
  /**
   * Stays true until reset() reads the device value or fails.
   */
  private boolean isZoomSupported = true;
  private int maxZoomSteps = 0;
  private float maxZoom = 0;
  /**
   * Holds the current ratio as a multiplier, such as 1.5 for 150. It stays 0 until the first
   * successful set.
   */
  private float zoom = 0;
  private int zoomIndex = 0;
  private List<Integer> zoomRatios;
  private OnZoomListener listener;

  Camera1ZoomController(Camera1Session cameraSession) {
    this.cameraSession = cameraSession;
  }

  @Override
  public boolean isZoomSupported() {
    return isZoomSupported;
  }

  @Override
  public int getMaxZoomSteps() {
    return maxZoomSteps;
  }

  @Override
  public float getMaxZoom() {
    return maxZoom;
  }

  @Override
  public float getZoom() {
    return zoom;
  }

  /**
   * If the nearest index equals the cached index, nothing is written. With the initial index 0, a
   * request that maps to 0 is skipped.
   */
  @Override
  public void setZoom(float ratio) {
    com.kwai.litecamerasdk.log.Log.d(TAG, "setZoom ration = " + ratio);
    List<Integer> zoomRatios = getZoomRatios();
    if (zoomRatios == null || zoomRatios.size() <= 0) {
      return;
    }
    int index = calculateZoomIndex(zoomRatios, ratio);
    if (index == zoomIndex) {
      com.kwai.litecamerasdk.log.Log.d(TAG, "setZoom index == zoomIndex == " + zoomIndex);
      return;
    }
    Camera.Parameters parameters = cameraSession.getCameraParameters();
    if (parameters == null) {
      return;
    }
    parameters.setZoom(index);
    try {
      cameraSession.setCameraParameters(parameters);
      updateZoom(parameters);
    } catch (RuntimeException e) {
      e.printStackTrace();
      com.kwai.litecamerasdk.log.Log.e(TAG, "setZoom: setParameters failed");
    }
  }


  private void updateZoom(Camera.Parameters parameters) {
    float lastZoom = zoom;
    if (parameters == null) {
      return;
    }
    List<Integer> zoomRatios = getZoomRatios();
    if (zoomRatios == null || zoomRatios.size() <= 0) {
      return;
    }
    zoomIndex = parameters.getZoom();
    // An index outside the list falls back to a zoom of 1.
    if (zoomIndex < 0 || zoomIndex >= zoomRatios.size()) {
      zoom = 1;
    } else {
      zoom = zoomRatios.get(zoomIndex) / 100.0f;
    }

    if (listener != null) {
      // The listener receives the new ratio and the zoom held before this update.
      listener.onZoom(zoomRatios.get(zoomIndex) / 100.0f,
          lastZoom);
    }

  }

  @Override
  public void setZoom(int index) {
    // The index is 1-based: 1 means the first ratio. It is compared with the cache after
    // converting to 0-based and before clamping.
    if (index < 1) {
      return;
    }
    --index;
    com.kwai.litecamerasdk.log.Log.d(TAG, "setZoom index = " + index);
    if (index == zoomIndex) {
      com.kwai.litecamerasdk.log.Log.d(TAG, "setZoom index == zoomIndex == " + zoomIndex);
      return;
    }
    Camera.Parameters parameters = cameraSession.getCameraParameters();
    if (parameters == null) {
      return;
    }

    List<Integer> zoomRatios = getZoomRatios();
    if (zoomRatios == null || zoomRatios.size() <= 0) {
      return;
    }
    // Indexes past the end are clamped to the last ratio.
    if (index >= zoomRatios.size()) {
      index = zoomRatios.size() - 1;
    }

    parameters.setZoom(index);
    try {
      cameraSession.setCameraParameters(parameters);
      updateZoom(parameters);
    } catch (RuntimeException e) {
      e.printStackTrace();
      com.kwai.litecamerasdk.log.Log.e(TAG, "setZoom: setParameters failed");
    }
  }

  @Override
  public void setOnZoomListener(OnZoomListener listener) {
    this.listener = listener;
  }


  @Override
  public void reset() {
    try {
      Camera.Parameters parameters = cameraSession.getCameraParameters();
      if (parameters == null) {
        return;
      }
      isZoomSupported = parameters.isZoomSupported();
      maxZoomSteps = parameters.getMaxZoom();
      List<Integer> zoomRatios = getZoomRatios();
      // The maximum ratio is read from the list at the index given by getMaxZoom. For example, an
      // entry of 400 gives 4.0. A missing list or an out-of-range index gives 1.
      if (maxZoomSteps < 0 || zoomRatios == null || maxZoomSteps >= zoomRatios.size()) {
        maxZoom = 1;
      } else {
        maxZoom = zoomRatios.get(maxZoomSteps) / 100.0f;
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
      isZoomSupported = false;
      maxZoomSteps = 0;
      maxZoom = 1.f;
    }
  }

  @Override
  public float getMinZoom() {
    return 1.f;
  }

  /**
   * The cache fills only when parameters are available. A null result is retried on the next call.
   */
  private List<Integer> getZoomRatios() {
    if (zoomRatios == null) {
      Camera.Parameters parameters = cameraSession.getCameraParameters();
      if (parameters != null) {
        zoomRatios = parameters.getZoomRatios();
      }
    }
    return zoomRatios;
  }

  /**
   * find zoom out index
   *
   * @param zoomRatios support zoom ratios
   * @param zoomRatio target
   * @return the zoom index
   */
  private static int calculateZoomIndex(List<Integer> zoomRatios, float zoomRatio) {

    if (zoomRatios == null) {
      return 0;
    }
    final int targetZoomRatio = (int) (zoomRatio * 100);
    int index = -1;
    int start = 0;
    int end = zoomRatios.size() - 1;
    // This is a binary search over the list, which is assumed to be ascending. For the list
    // [100,120,150,200] and a ratio of 1.3 (target 130), start moves to 1, end moves to 2, and the
    // loop stops when middle equals start.
    while (start < end) {
      final int middle = (start + end) / 2;
      final int middleValue = zoomRatios.get(middle);
      if (middleValue == targetZoomRatio) {
        index = middle;
        break;
      } else if (middleValue < targetZoomRatio) {
        if (start == middle) {
          break;
        }
        start = middle;
      } else {
        if (end == middle) {
          break;
        }
        end = middle;
      }
    }

    if (index != -1) {
      return index;
    }

    // When there is no exact match, this returns the largest candidate at or below the target. In
    // the example above, entry 150 is greater than 130, so index 1 (120) is returned. A target of
    // 250 returns index 3, and a target below 100 returns 0.
    if (zoomRatios.get(end) <= targetZoomRatio) {
      return end;
    } else {
      return start;
    }
  }
}
