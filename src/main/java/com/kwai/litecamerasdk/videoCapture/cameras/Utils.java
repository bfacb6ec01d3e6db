/*
 * Stateless camera helpers. They convert display rotation to degrees, order and pick camera sizes
 * by area and aspect ratio, write zoom and crop fractions into a frame's Transform, and fit a crop
 * size inside the camera's maximum.
 */
package com.kwai.litecamerasdk.videoCapture.cameras;

import android.content.Context;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.kwai.litecamerasdk.log.Log;
import com.kwai.litecamerasdk.models.Transform;
import com.kwai.litecamerasdk.utils.Size;
import com.kwai.litecamerasdk.video.VideoFrame;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Utils {
    private static final String TAG = "CamerasUtils";

    /**
     * Maps the display's rotation constant to 0, 90, 180 or 270. If reading the display throws, or
     * the value is unknown, the result is 0.
     */
    public static int getDeviceOrientation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int rotation = Surface.ROTATION_0;

        try {
            Display display = windowManager.getDefaultDisplay();
            rotation = display.getRotation();
        } catch (Exception e) {
            Log.e(TAG, "get rotation exception : " + e);
        }
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            case Surface.ROTATION_0:
            default:
                degrees = 0;
                break;
        }

        return degrees;
    }

    /**
     * Orders sizes by pixel area. The long product avoids int overflow, and signum limits the
     * result to -1, 0 or 1. 1280x720 and 720x1280 compare equal.
     */
    public static class CompareSizesArea implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() -
                    (long) rhs.getWidth() * rhs.getHeight());
        }
    }

    public static Size[] CameraSizeToOrderedSizeArray1(List<Camera.Size> in, boolean descending) {
        List<Size> out = Size.listFromCameraSize(in);
        return CameraSizeToOrderedSizeArray(out, descending);
    }

    /**
     * Sorts the caller's list in place by ascending area, then fills the array forward or from the
     * end. Areas A<B<C with descending true give [C,B,A]. Each Size is copied.
     */
    public static Size[] CameraSizeToOrderedSizeArray(List<Size> in, boolean descending) {
        Collections.sort(in, new CompareSizesArea());
        Size[] result = new Size[in.size()];
        for (int i = 0; i < in.size(); i++) {
            result[descending ? in.size() - 1 - i : i] = new Size(in.get(i).getWidth(), in.get(i).getHeight());
        }
        return result;
    }

    /**
     * An exact width and height match returns that list element. Otherwise the widest size near
     * the preferred ratio is chosen. A null list returns null.
     */
    public static Size getOptimalPictureSize(List<Size> sizes, int preferWidth, int preferHeight) {
        if (sizes == null) {
            return null;
        }
        //预期尺寸
        for (Size size :
                sizes) {
            if (size.getHeight() == preferHeight && size.getWidth() == preferWidth) {
                return size;
            }
        }

        double targetRatio = (double) preferWidth / preferHeight;
        return getOptimalPictureSize(sizes, targetRatio);
    }


    /**
     * Sorts the caller's list in place, largest area first and wider first on ties. It then
     * returns the first size whose area is at most the preferred area. With preferred 1000x700
     * (700000), from 1920x1080, 1280x720 and 960x720 it returns 960x720 (691200). preferred itself
     * is returned when nothing fits.
     */
    public static Size getOptimalPreviewSize(List<Size> sizes, Size preferred) {
        Collections.sort(sizes, new Comparator<Size>() {
            @Override
            public int compare(Size o1, Size o2) {
                if (o1.getWidth() * o1.getHeight() - o2.getWidth() * o2.getHeight() == 0) {
                    return o2.getWidth() - o1.getWidth();
                } else {
                    return o2.getWidth() * o2.getHeight() - o1.getWidth() * o1.getHeight();
                }
            }
        });
        for (Size size :
                sizes) {
            if ((size.getHeight() * size.getWidth() <= preferred.getWidth() * preferred.getHeight()) &&
                    (size.getWidth() < preferred.getWidth() ||
                            (size.getHeight() * size.getWidth() <= preferred.getWidth() * preferred.getHeight()))) {
                return size;
            }

        }
        return preferred;
    }

    /**
     * First pass: among sizes within 0.01 of targetRatio, the widest wins, and on equal width the
     * earlier one is kept. If none matches, the widest size overall is taken. An empty list
     * returns null.
     */
    public static Size getOptimalPictureSize(List<Size> sizes, double targetRatio) {
        final double ASPECT_TOLERANCE = 0.01;

        Size optimalSize = null;

        // Try to find an size match aspect ratio and size
        for (Size size : sizes) {
            double ratio = (double) size.getWidth() / size.getHeight();
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (optimalSize != null && size.getWidth() <= optimalSize.getWidth()) continue;

            optimalSize = size;
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            Log.w(TAG, "No picture size match the aspect ratio");
            for (Size size : sizes) {
                if (optimalSize != null && size.getWidth() <= optimalSize.getWidth()) continue;
                optimalSize = size;
            }
        }
        return optimalSize;
    }

    public static boolean needSwapResolution(int degrees) {
        // 90 and 270 give true, 0 and 180 give false.
        return degrees % 180 != 0;
    }

    /**
     * A zoom other than 1 sets the scaled size. The crop is written only when crop width is
     * positive and either its ratio differs from the frame's by more than 0.00001 or deltaWidth is
     * nonzero. The fractions are relative to frame size divided by zoom and centre the crop, with
     * x measured over width minus deltaWidth. Frame 1280x720, zoom 1, crop 960x720 and deltaWidth
     * 0 give width 0.75, height 1, x 0.125 and y 0.
     */
    public static void updateFrameTransform(VideoFrame videoFrame, float zoomScale, Size cropSize, int deltaWidth) {
        Transform.Builder transBuilder = videoFrame.attributes.getTransform().toBuilder();
        if (zoomScale != 1) {
            transBuilder.setScaledWidth((int) (videoFrame.width * zoomScale));
            transBuilder.setScaledHeight((int) (videoFrame.height * zoomScale));
        }

        if (cropSize.getWidth() > 0 && (Math.abs(cropSize.getHeight() * 1.f / cropSize.getWidth() - videoFrame.height * 1.f / videoFrame.width) > 0.00001f || deltaWidth != 0)) {
            if (deltaWidth != 0) {
                // When deltaWidth is nonzero, the width fraction is shrunk by 0.1%.
                float fix = 0.999f;
                transBuilder.setCropWidthFrac(cropSize.getWidth() * 1.f / videoFrame.width / zoomScale * fix);
            } else {
                transBuilder.setCropWidthFrac(cropSize.getWidth() * 1.f / videoFrame.width / zoomScale);
            }
            transBuilder.setCropHeightFrac(cropSize.getHeight() * 1.f / videoFrame.height / zoomScale);
            transBuilder.setCropXFrac(((videoFrame.width - deltaWidth) * zoomScale - cropSize.getWidth()) * 1.f / videoFrame.width / zoomScale / 2);
            transBuilder.setCropYFrac((videoFrame.height * zoomScale - cropSize.getHeight()) * 1.f / videoFrame.height / zoomScale / 2);
        }

        videoFrame.attributes.setTransform(transBuilder.build());
    }

    /**
     * If the crop exceeds the maximum in either dimension, it is scaled to fit while keeping its
     * ratio. The relatively taller side is pinned to the maximum and the other side is truncated.
     * Max 4000x3000 with crop 4000x4000 gives 3000x3000. A crop that already fits is returned
     * unchanged.
     */
    public static Size adjustPictureCropSize(int cameraMaxWidth, int cameraMaxHeight, Size cropPictureSize) {
        if (cropPictureSize.getHeight() > cameraMaxHeight || cropPictureSize.getWidth() > cameraMaxWidth) {
            int resizeWidth = cameraMaxWidth;
            int resizeHeight = cameraMaxHeight;
            if (cropPictureSize.getHeight() * 1.f / cropPictureSize.getWidth() > cameraMaxHeight * 1.f / cameraMaxWidth) {
                resizeWidth = (int) (resizeHeight * 1.0 * cropPictureSize.getWidth() / cropPictureSize.getHeight());
            } else {
                resizeHeight = (int) (resizeWidth * 1.0 * cropPictureSize.getHeight() / cropPictureSize.getWidth());
            }

            cropPictureSize = new Size(resizeWidth, resizeHeight);
        }
        return cropPictureSize;
    }
}
