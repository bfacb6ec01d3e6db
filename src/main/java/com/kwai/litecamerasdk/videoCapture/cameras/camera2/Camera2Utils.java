/*
 * Static Camera2 helpers that map a touch rectangle from view pixels into sensor coordinates and
 * pass area-matrix and clamping work to CameraUtils, using the active array size when no sensor
 * rectangle is given. They also release a capture result's native metadata through reflection,
 * caching the reflected field and method across calls and turning recycling off for good after the
 * first failure.
 */
package com.kwai.litecamerasdk.videoCapture.cameras.camera2;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;

import com.kwai.litecamerasdk.log.Log;
import com.kwai.litecamerasdk.models.DisplayLayout;
import com.kwai.litecamerasdk.utils.Size;
import com.kwai.litecamerasdk.videoCapture.cameras.CameraUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Camera2Utils {
    private final static String TAG = "Camera2Utils";

    private static final int SENSOR_ORIENTATION_DEFAULT_DEGREES = 90;
    private static final int SENSOR_ORIENTATION_INVERSE_DEGREES = 270;

    /**
     * Shared by every caller; once it is cleared, recycle returns false at once and stops trying.
     */
    private static boolean canRecycleResult = true;
    private static Field resultsField;
    private static Method closeMethod;

    /**
     * Normalizes the rectangle to fractions of the view. For sensor orientation 90 or 270 it
     * rotates them into sensor space; otherwise it scales them directly. Only sensorRect.right and
     * bottom are used as extents. For example, (100,200,300,400) in a 1000x2000 view, with a
     * 4000x3000 sensor at 90, gives l,t,r,b = 0.1,0.1,0.3,0.2 and then (400,2100,800,2700).
     */
    public static Rect translatePixels(
            Rect ptrRect,
            int width,
            int height,
            Rect sensorRect,
            int sensorOrientation) {
        Log.d(TAG, "touch rect: " + ptrRect + ", screen w:" + width + ", h:" + height + ", sensor-rect:" + sensorRect);
        // 按比例为 sensor 的实际 rect 范围
        float l = (float) ptrRect.left / width;
        float t = (float) ptrRect.top / height;
        float r = (float) ptrRect.right / width;
        float b = (float) ptrRect.bottom / height;

        switch (sensorOrientation) {
            case SENSOR_ORIENTATION_DEFAULT_DEGREES:
            case SENSOR_ORIENTATION_INVERSE_DEGREES:
                float inverseLeft = 1 - l;
                l = sensorRect.right * t;
                t = sensorRect.bottom * (1 - r);
                r = sensorRect.right * b;
                b = sensorRect.bottom * inverseLeft;
                break;
            default:
                l = sensorRect.right * l;
                t = sensorRect.bottom * t;
                r = sensorRect.right * r;
                b = sensorRect.bottom * b;
                break;

        }

        // Left and top are clamped at zero, and right and bottom are clamped to the sensor
        // extents, before the values are truncated to ints.
        l = Math.max(0, l);
        t = Math.max(0, t);

        // 矩形不能超过 sensor 所在的矩形范围，不可出边界
        r = Math.min(sensorRect.right, r);
        b = Math.min(sensorRect.bottom, b);

        Rect result = new Rect((int) l, (int) t, (int) r, (int) b);
        Log.d(TAG, "translated rect: " + result);
        return result;
    }


    /**
     * Delegates to CameraUtils, falling back to the active array size when no sensor rectangle is
     * given.
     */
    public static Matrix getMatrixForCameraArea(CameraCharacteristics characteristics,
                                                boolean isFrontCamera,
                                                int sensorOrientation,
                                                int inSampleMin,
                                                Size previewSize,
                                                Size previewCropSize,
                                                Size viewSize,
                                                DisplayLayout baseLayoutDisplay,
                                                Rect sensorRect) {
        return CameraUtils.getMatrixForCameraArea(isFrontCamera, sensorOrientation, inSampleMin,
                previewSize, previewCropSize, viewSize, baseLayoutDisplay,
                sensorRect != null ? sensorRect
                        : characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE));
    }


    /**
     * Delegates clamping to CameraUtils against the active array size from the characteristics.
     */
    public static boolean clampValidCameraArea(CameraCharacteristics characteristics, Rect rect) {
        return CameraUtils.clampValidCameraArea(
                rect, characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE));
    }

    /**
     * Closes the native metadata held by a capture result via reflection.
     * Once this fails, recycling is disabled for all later results.
     */
    public static boolean recycle(TotalCaptureResult result) {
        if (!canRecycleResult) {
            return false;
        }

        boolean success = false;
        try {
            // The field is looked up on the superclass of the result's runtime class and cached in
            // a static, so the lookup happens only on the first success.
            if (resultsField == null) {
                resultsField = result.getClass().getSuperclass().getDeclaredField("mResults");
                resultsField.setAccessible(true);
            }


            if (closeMethod == null) {
                Class<?> CameraMetadataNativeClass =
                        Class.forName("android.hardware.camera2.impl.CameraMetadataNative");
                closeMethod = CameraMetadataNativeClass.getDeclaredMethod("close");
                closeMethod.setAccessible(true);
            }
            // Calls close on the native metadata object held in that field. Any exception,
            // including a missing field or class, turns recycling off for all later calls.
            Object object = resultsField.get(result);
            closeMethod.invoke(object);
            success = true;
        } catch (Exception e) {
            com.kwai.litecamerasdk.log.Log.e(TAG, "recycle result error: " + e);
            canRecycleResult = false;
        }
        return success;
    }
}
