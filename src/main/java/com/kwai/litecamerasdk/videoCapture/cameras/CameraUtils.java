/*
 * Static helpers for camera setup. They build a Matrix that carries a rectangle in preview-frame
 * pixels through rotation, optional mirroring, display-layout scaling and centering into a target
 * rectangle. They also clamp rectangles, choose the camera API a device can use, pick a preview
 * frame-rate range, and read the JPEG rotation from EXIF data. No state is kept.
 * getMatrixForCameraArea is built by chaining mapRect steps. getJpegRotation takes what
 * getExifInterface returns, null included.
 */
package com.kwai.litecamerasdk.videoCapture.cameras;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ExifInterface;
import android.os.Build;

import com.kwai.litecamerasdk.log.Log;
import com.kwai.litecamerasdk.models.CameraApiVersion;
import com.kwai.litecamerasdk.models.DisplayLayout;
import com.kwai.litecamerasdk.utils.Size;
import com.kwai.litecamerasdk.utils.TimeUtils;
import com.kwai.litecamerasdk.videoCapture.cameras.camera2.vendor.CompatibleHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

public class CameraUtils {
    private static final String TAG = "CameraUtils";

    /**
     * Every step is appended with postConcat, so a point passes through the steps in order.
     * Preview pixels go to a -1..1 square, then through rotation and the optional mirror, then
     * scaling into the view per displayLayout, centering in the view, centering the view in the
     * container, and finally stretching the container onto targetRect.
     */
    public static Matrix getMatrixForCameraArea(boolean mirror,
                                                int sensorOrientationDegrees,
                                                int displayOrientationDegrees,
                                                Size previewSize,
                                                Size containerSize,
                                                Size viewSize,
                                                DisplayLayout displayLayout,
                                                Rect targetRect) {


        // The square is centered on the origin, because the rotation and the mirror scale below
        // act about the origin and so keep it in place.
        RectF cameraFrameRect = new RectF(-1, -1, 1, 1);
        RectF cameraFrame = new RectF(0, 0, previewSize.getWidth(), previewSize.getHeight());

        RectF view = new RectF(0, 0, viewSize.getWidth(), viewSize.getHeight());

        RectF l = new RectF(0, 0, containerSize.getWidth(), containerSize.getHeight());

        RectF target = rectToRectF(targetRect);

        Matrix matrix = new Matrix();
        //cameraFrame -> cameraFrameRect
        mapRect(matrix, cameraFrame, cameraFrameRect);

        // The angle between display and sensor is taken in 0..359, or 360 minus that when
        // mirrored. Display 0 and sensor 90 give 270, or 90 when mirrored. A zero difference gives
        // 360 when mirrored, which turns the same as 0.
        int rotation;
        if (mirror) {
            rotation = 360 - (displayOrientationDegrees - sensorOrientationDegrees + 360) % 360;
        } else {
            rotation = (displayOrientationDegrees - sensorOrientationDegrees + 360) % 360;
        }

        //宽高是否需要互换取决于旋转角度
        int needRotationWidth;
        int needRotationHeight;

        //旋转回去，旋转 rotation 的相反的角度
        matrix.postRotate(-rotation);

        // The horizontal flip is applied only when
        // CompatibleHelper.isNeedMirrorFrontInAFAEMeteringRegions returns true and mirror is set.
        // Otherwise it scales by 1.
        if (CompatibleHelper.isNeedMirrorFrontInAFAEMeteringRegions()) {
            //镜像时做左右翻转
            matrix.postScale(mirror ? -1 : 1, 1);
        }

        //按照展示模式计算出图像框要按照什么比例做缩放
        RectF l_init = new RectF(view);
        // After a 90 or 270 degree turn, the frame's width and height trade places, so the ratio
        // comes from the swapped size. For example, 1280x720 at 90 degrees gives 720/1280 =
        // 0.5625.
        if (rotation % 180 > 0) {
            needRotationWidth = previewSize.getHeight();
            needRotationHeight = previewSize.getWidth();
        } else {
            needRotationWidth = previewSize.getWidth();
            needRotationHeight = previewSize.getHeight();
        }

        float rotationRatio = (float) needRotationWidth / needRotationHeight;
        float preferRatio = (float) viewSize.getWidth() / viewSize.getHeight();
        // Each layout keeps one side of the view and derives the other side from the rotated
        // ratio. CENTER fills the view, FIX_WIDTH_HEIGHT fits inside it, and FIX_HEIGHT and
        // FIX_WIDTH always keep the named side. For a 1080x1920 view (0.5625) and a 0.75 frame,
        // CENTER keeps height 1920 and widens to 1440. A layout not listed leaves the box the size
        // of the view.
        switch (displayLayout) {
            case CENTER:
                if (rotationRatio > preferRatio) {
                    // 填充高
                    l_init.right = l_init.height() * rotationRatio;
                } else {
                    // 填充宽
                    l_init.bottom = l_init.width() / rotationRatio;
                }
                break;
            case FIX_HEIGHT:
                l_init.right = l_init.height() * rotationRatio;
                break;
            case FIX_WIDTH_HEIGHT:
                if (rotationRatio > preferRatio) {
                    l_init.bottom = l_init.width() / rotationRatio;
                } else {
                    l_init.right = l_init.height() * rotationRatio;
                }
                break;
            case FIX_WIDTH:
                l_init.bottom = l_init.width() / rotationRatio;
                break;
        }

        mapRect(matrix, cameraFrameRect, l_init);

        //把图像框居中放到 view 中，以 view 的左上角为原点
        RectF l_init2 = new RectF();
        // The scaled box can be larger than the view, so left and top may be negative. With the
        // 1440 width above in a 1080 view, left is -180.
        l_init2.left = (view.width() - l_init.width()) / 2f;
        l_init2.right = l_init2.left + l_init.width();
        l_init2.top = (view.height() - l_init.height()) / 2f;
        l_init2.bottom = l_init2.top + l_init.height();
        mapRect(matrix, l_init, l_init2);

        //把 view 居中放到容器中，以容器左上角为原点
        RectF viewRect = new RectF();
        // These divide as ints before widening to float, so a size difference of 3 gives an offset
        // of 1, not 1.5.
        viewRect.left = (containerSize.getWidth() - viewSize.getWidth()) / 2;
        viewRect.right = viewRect.left + view.width();
        viewRect.top = (containerSize.getHeight() - viewSize.getHeight()) / 2;
        viewRect.bottom = viewRect.top + view.height();

        mapRect(matrix, view, viewRect);
        // The last step stretches the whole container onto target, so the results are in target's
        // coordinates, not the container's.
        mapRect(matrix, l, target);

        return matrix;
    }

    /*
     * 把矩形 inRect 拉伸填满矩形 l 的变换追加到 matrix 上
     * */
    public static void mapRect(Matrix matrix, RectF inRect, RectF l) {
        // FILL scales x and y separately, so aspect ratios are not kept. postConcat makes this
        // step run after every earlier one.
        Matrix tM = new Matrix();
        tM.setRectToRect(inRect, l, Matrix.ScaleToFit.FILL);
        matrix.postConcat(tM);
    }

    public static RectF rectToRectF(Rect r) {
        return new RectF(r.left, r.top, r.right, r.bottom);
    }

    /**
     * Each edge is rounded with Math.round, so 1.5 becomes 2 and -1.5 becomes -1.
     */
    public static void rectFToRect(RectF rectF, Rect rect) {
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
    }

    public static Rect rectFToRect(RectF rectF) {
        Rect rect = new Rect();
        rectFToRect(rectF, rect);
        return rect;
    }

    /**
     * Bounds are inclusive. clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0.
     */
    public static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Changes target in place. Returns false when the clamped rect has no area, for example when
     * target lies wholly outside bound and two opposite edges clamp to the same value.
     */
    public static boolean clampValidCameraArea(Rect target, Rect bound) {
        target.left = clamp(target.left, bound.left, bound.right);
        target.right = clamp(target.right, bound.left, bound.right);
        target.top = clamp(target.top, bound.top, bound.bottom);
        target.bottom = clamp(target.bottom, bound.top, bound.bottom);

        return target.left < target.right && target.top < target.bottom;
    }

    public static CameraApiVersion getCameraApiVersionByAuto(Context context) {
        boolean androidSDKGreaterThanOrEqualToN_MR1 = false;
        boolean hasCameraDevice = false;
        boolean hasGreaterThanOrEqualToFull = false;
        boolean allGreaterThanOrEqualToLimited = false;
        boolean allSupportYUV420 = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {

            //前后摄像头都至少为 LIMITED 且支持 YUV 420 输出，并且至少一个为 FULL 以上，才使用 camera2
            androidSDKGreaterThanOrEqualToN_MR1 = true;
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            int avaliableCameraCount = 0;
            try {
                String[] cameraIdList = cameraManager.getCameraIdList();
                // Only back and front cameras are checked. The count set after the loop still
                // covers every id, including the skipped ones.
                for (String cameraId : cameraIdList) {
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                    if (characteristics != null && (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK || characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT)) {
                        Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                        // The first checked camera that is below LIMITED, or has no YUV_420_888
                        // sizes, sets its flag to false and ends the loop, so no later camera can
                        // set it back. With no back or front camera, the flags stay false.
                        if (level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3) {

                            allGreaterThanOrEqualToLimited = true;
                            if (level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL
                                    || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3){
                                hasGreaterThanOrEqualToFull = true;
                            }

                            StreamConfigurationMap configs = characteristics.get(
                                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

                            Size[] sizes = Size.arrayFromAndroidSize(configs.getOutputSizes(ImageFormat.YUV_420_888));
                            if (sizes.length > 0) {
                                allSupportYUV420 = true;

                            } else {
                                //不支持 YUV420
                                allSupportYUV420 = false;
                                break;
                            }
                        } else {
                            //不支持camera2
                            allGreaterThanOrEqualToLimited = false;
                            break;
                        }
                    }
                }
                avaliableCameraCount = cameraIdList.length;
            } catch (Throwable e) {
                Log.d(TAG, "getCameraApiVersionByAuto error: " + e.toString());
                return CameraApiVersion.kAndroidCamera1;
            }

            hasCameraDevice = avaliableCameraCount > 0;
        }

        // All five must hold. A device whose checked cameras are only LIMITED has no FULL camera
        // and gets camera1. So does a device below N_MR1, where nothing is checked.
        boolean supportCamera2 = androidSDKGreaterThanOrEqualToN_MR1
                && hasCameraDevice
                && hasGreaterThanOrEqualToFull
                && allGreaterThanOrEqualToLimited
                && allSupportYUV420;

        Log.d(TAG, "getCameraApiVersionByAuto supportCamera2 : " + supportCamera2
                + " androidSDKGreaterThanOrEqualToN_MR1 = " + androidSDKGreaterThanOrEqualToN_MR1
                + " hasCameraDevice = " + hasCameraDevice
                + " hasGreaterThanOrEqualToFull = " + hasGreaterThanOrEqualToFull
                + " allGreaterThanOrEqualToLimited = " + allGreaterThanOrEqualToLimited
                + " allSupportYUV420 = " + allSupportYUV420);

        if (supportCamera2) {
            return CameraApiVersion.kAndroidCamera2;
        } else {
            return CameraApiVersion.kAndroidCamera1;
        }
    }


    /**
     * Linear scan. A null array gives false rather than throwing.
     */
    public static boolean isContains(int[] intArray, int des) {
        if (intArray == null) {
            return false;
        }
        for (int i = 0; i < intArray.length; i++) {
            if (intArray[i] == des) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the widest range seen: an entry replaces it only if it ends at least as high and
     * starts no higher. [15,30] replaces [30,30], but [7,24] after [15,30] changes nothing because
     * it ends lower. Each entry needs at least two values.
     */
    public static int[] getOptimalPreviewFps(List<int[]> supportFrameRates) {
        if (supportFrameRates == null || supportFrameRates.isEmpty()) {
            return null;
        }

        //index 0 is the lower bound, index 1 the upper bound
        int[] optimalFps = new int[] {supportFrameRates.get(0)[0], supportFrameRates.get(0)[1]};

        for (int [] fps : supportFrameRates) {
            if (fps[1] >= optimalFps[1] && fps[0] <= optimalFps[0]) {
                optimalFps[0] = fps[0];
                optimalFps[1] = fps[1];
            }
        }
        return optimalFps;
    }

    /**
     * Before Android N, ExifInterface has no InputStream constructor. The bytes are therefore
     * written to a file under the app's external files directory, parsed, and the file deleted.
     * From N on, the bytes are parsed from memory. Returns null when the directory cannot be made
     * or parsing fails.
     */
    public static ExifInterface getExifInterface(Context context, byte[] data) {
        ExifInterface exifInterface = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            File file = null;
            try {
                file = new File(context.getExternalFilesDir(null), "camerasdk/tmp_photo");
            } catch (Exception e) {
                Log.d(TAG, "getExternalFilesDir exception" + e.getMessage());
                return null;
            }
            if (!file.exists()) {
                boolean mk = file.mkdirs();

                if (!mk) {
                    return null;
                }
            }
            String fileName = TimeUtils.getCpuTimeMs() + ".jpg";

            String fPath = file.getPath() + File.separator + fileName;
            File f = new File(fPath);
            FileOutputStream fos = null;
            // A failed write is only logged, and parsing is still tried on the file.
            try {
                fos = new FileOutputStream(f);
                fos.write(data);
                fos.close();

            } catch (Exception e) {
                Log.d(TAG, "File" + fileName + "not saved: "
                        + e.getMessage());
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            try {
                exifInterface = new ExifInterface(fPath);
                f.delete();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

        } else {

            InputStream is = new ByteArrayInputStream(data);
            try {
                exifInterface = new ExifInterface(is);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return exifInterface;
    }

    /**
     * Only the three plain rotations are recognised. A normal, missing or flipped orientation, or
     * a null interface, gives 0.
     */
    public static int getJpegRotation(ExifInterface exifInterface) {

        int rotation = 0;

        if (exifInterface != null && exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION) != null) {
            // The tag value is a string, so it is compared with the decimal text of each
            // orientation constant.
            if (exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase(ExifInterface.ORIENTATION_ROTATE_90 + "")) {
                rotation = 90;
            } else if (exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase(ExifInterface.ORIENTATION_ROTATE_270 + "")) {
                rotation = 270;
            } else if (exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase(ExifInterface.ORIENTATION_ROTATE_180 + "")) {
                rotation = 180;
            }
        }

        return rotation;
    }


    /**
     * Uses a new Random on each call. The id falls in 0..99999 and can repeat.
     */
    public static int generateCameraSessionId() {
        Random generator = new Random();
        return generator.nextInt(100000);
    }
}
