/*
 * Drives Camera2 digital zoom by turning a zoom ratio into a centred crop of the sensor's active
 * array, setting it as SCALER_CROP_REGION on the session's preview builder and then restarting the
 * preview. reset() needs the session's characteristics: it sets the max zoom, ratio 1 and a
 * full-sensor crop, and until it runs getMaxZoom() and getZoom() return 0. The index overload maps
 * a step to a ratio and calls setZoom(float), which clamps, skips unchanged crops and notifies the
 * listener.
 */
package com.kwai.litecamerasdk.videoCapture.cameras.camera2;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

import com.kwai.litecamerasdk.videoCapture.cameras.ZoomController;

/**
 * @hide
 */
class Camera2ZoomController implements ZoomController {

    /**
     * Reported by getMaxZoomSteps(); setZoom(int) divides by 50, so indexes 1 to 51 span fifty
     * equal ratio steps.
     */
    private final static int CAMERA2_MAX_ZOOM_STEPS = 51;
    private final Camera2Session cameraSession;

    private boolean isZoomSupported = true;
    private float maxZoom = 0;
    private float zoomRatio = 0;
    private int zoomIndex = 0;

    private OnZoomListener listener;
    private Rect zoomCropRect;

    Camera2ZoomController(Camera2Session cameraSession) {
        this.cameraSession = cameraSession;
    }

    public final boolean isZoomSupported() {
        return isZoomSupported;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public float getZoom() {
        return zoomRatio;
    }

    public void setZoom(float ratio) {
        // Without a builder or characteristics the call is dropped silently; nothing changes and
        // the listener is not told.
        if (cameraSession.previewBuilder == null || cameraSession.characteristics == null) {
            return;
        }

        final Float maxDigitalZoom = cameraSession.characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (maxDigitalZoom == null || maxDigitalZoom < 1.0f) {
            return;
        }

        float realRatio = ratio;
        if (realRatio > maxDigitalZoom) {
            realRatio = maxDigitalZoom;
        } else if (realRatio < 1.0f) {
            realRatio = 1.0f;
        }

        final Rect targetCropRect = getCropRectInternal(realRatio);
        if (targetCropRect == null) {
            return;
        }

        // An equal crop means no visible change, so the preview is not restarted and the listener
        // is not called.
        if (zoomCropRect != null && zoomCropRect.equals(targetCropRect)) {
            return;
        }

        zoomCropRect = targetCropRect;
        zoomRatio = realRatio;
        cameraSession.previewBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomCropRect);
        cameraSession.startPreview();

        zoomIndex = (int) (zoomRatio - CAMERA2_MAX_ZOOM_STEPS / ((float) maxDigitalZoom - 1.0f));
        zoomIndex = Math.max(Math.min(CAMERA2_MAX_ZOOM_STEPS, zoomIndex), 0);
        if (listener != null) {
            // The listener gets the clamped ratio first and the requested ratio second, so a
            // caller can tell when clamping happened.
            listener.onZoom(realRatio, ratio);
        }
    }

    /**
     * Centres a crop of width/zoom by height/zoom: a 4000x3000 array at zoom 2 gives Rect(1000,
     * 750, 3000, 2250). Left and top are rounded, right and bottom truncated. Returns null when
     * the active array size is missing.
     */
    public Rect getCropRectInternal(float zoom) {
        final Rect aaRegion = cameraSession.characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (aaRegion == null) {
            return null;
        }

        // Calculate crop region
        final float cropW = aaRegion.width() / zoom;
        final float cropH = aaRegion.height() / zoom;
        return new Rect(Math.round((aaRegion.width() - cropW) / 2),
                Math.round((aaRegion.height() - cropH) / 2),
                (int) ((aaRegion.width() + cropW) / 2),
                (int) ((aaRegion.height() + cropH) / 2));
    }

    public Rect getCropRect() {
        return zoomCropRect;
    }

    public void setZoom(int index) {
        if (cameraSession.previewBuilder == null || cameraSession.characteristics == null) {
            return;
        }

        final Float maxDigitalZoom = cameraSession.characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (maxDigitalZoom == null || maxDigitalZoom < 1.0f) {
            return;
        }

        // Step 1 maps to ratio 1; with maxDigitalZoom 4, index 26 gives 25*4/50+1 = 3.0, and any
        // result above 4 is clamped by setZoom(float).
        final float ratio = (index - 1) * ((float) maxDigitalZoom) / 50 + 1;
        setZoom(ratio);
    }

    public void setOnZoomListener(OnZoomListener l) {
        this.listener = l;
    }


    public void reset() {
        final Float maxDigitalZoom = cameraSession.characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        isZoomSupported = maxDigitalZoom != null && maxDigitalZoom > 1.0f;

        this.maxZoom = maxDigitalZoom == null || maxDigitalZoom <= 1.0f ? 1.0f : maxDigitalZoom;
        this.zoomRatio = 1.0f;
        this.zoomIndex = 0;
        final Rect sensorRect = cameraSession.characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        // Full-sensor crop, so a later setZoom(1.0f) builds an equal rect and returns early; this
        // needs characteristics to report the active array size.
        this.zoomCropRect = new Rect(0, 0, sensorRect.width(), sensorRect.height());
    }

    @Override
    public int getMaxZoomSteps() {
        return CAMERA2_MAX_ZOOM_STEPS;
    }

    @Override
    public float getMinZoom() {
        return 1.0f;
    }
}
