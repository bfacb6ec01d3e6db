/*
 * Chooses a still-picture size from the camera's supported sizes and computes crop and scale
 * figures for a chosen size. getPictureSize tries up to five searches over the same array, each
 * looser than the one before, and stops at the first that returns non-null. The first two searches
 * match the width/height ratio within 0.1 and cap the long edge at 4096; later searches drop the
 * ratio, the cap, or both. All inputs are fixed in the constructor and never change, so repeated
 * calls on the same array give the same answer. getCropSize and the static
 * getScaleRatioByRequestSize work on any pair of sizes and are applied after a picture size is
 * picked.
 */
package com.kwai.litecamerasdk.videoCapture.cameras;

import com.kwai.litecamerasdk.models.AspectRatio;
import com.kwai.litecamerasdk.utils.Size;

public class PictureResolutionSelector {
    /**
     * Largest allowed absolute difference between two width/height ratios. For example, 1440x1080
     * (1.333) passes for 4:3, while 1620x1080 (1.5, off by 0.167) fails.
     */
    private final double tolerance;
    /**
     * Caps the longer edge in the first three searches; the last two pass 0 or skip the check so
     * that any size can win.
     */
    private final int MAX_SIZE_EDGE;
    /**
     * Lower bound on the shorter edge, checked only in getPictureSizeByRatio.
     */
    private final int MIN_SIZE_EDGE;

    private int cameraPreviewWidth;
    private int cameraPreviewHeight;
    private int requestPictureWidth;
    private int requestPictureHeight;
    private AspectRatio requestAspectRatio;
    // true 则优先选择和请求的aspectRatio一样的照片尺寸
    private boolean useAspectRatioForTakePicture;
    // true 则选择小于限制的条件下最大的照片尺寸
    private boolean useMaxCaptureSizeForTakePicture;

    public PictureResolutionSelector(int cameraPreviewWidth, int cameraPreviewHeight, int requestPictureWidth, int requestPictureHeight,
                                     AspectRatio requestAspectRatio, boolean useAspectRatioForTakePicture, boolean useMaxCaptureSizeForTakePicture) {
        this.tolerance = 0.1;
        MAX_SIZE_EDGE = 4096;
        MIN_SIZE_EDGE = 480;

        this.cameraPreviewWidth = cameraPreviewWidth;
        this.cameraPreviewHeight = cameraPreviewHeight;
        this.requestPictureWidth = requestPictureWidth;
        this.requestPictureHeight = requestPictureHeight;
        this.requestAspectRatio = requestAspectRatio;
        this.useAspectRatioForTakePicture = useAspectRatioForTakePicture;
        this.useMaxCaptureSizeForTakePicture = useMaxCaptureSizeForTakePicture;
    }

    public Size getPictureSize(Size[] pictureSizes) {
        // Falls back to 16/9 when the preview size is not positive; a 1920x1080 preview gives
        // 1.777.
        double expectAspectRatio = 16f / 9;
        if (cameraPreviewWidth > 0 && cameraPreviewHeight > 0) {
            expectAspectRatio = cameraPreviewWidth / (double)cameraPreviewHeight;
        }
        Size result;
        // The request-size search runs only when a picture width was requested; otherwise
        // selection starts at the ratio-only search.
        if (this.requestPictureWidth > 0 && this.cameraPreviewHeight > 0) {
            // 1. 按请求的照片尺寸，在宽高比一致的基础上选择照片尺寸
            if (AspectRatio.kAspectRatioNone != requestAspectRatio && useAspectRatioForTakePicture) {
                // 照片的aspectRatio 和请求的aspectRatio保持一致
                expectAspectRatio = getAspectRatioValue(requestAspectRatio);
                // Used when the caller asks for the requested ratio; this search may return a size
                // smaller than the request instead of one that must be cropped.
                result = getPictureSizeByRatioAndRequestSizeTryNotCrop(pictureSizes, expectAspectRatio, this.requestPictureWidth, this.requestPictureHeight);
            } else {
                result = getPictureSizeByRatioAndRequestSize(pictureSizes, expectAspectRatio, this.requestPictureWidth, this.requestPictureHeight);
            }
        } else {
            result = null;
        }
        // 2.【如果1未获取到尺寸】在宽高比和大小限制的基础上，选择最大的那个尺寸
        if (null == result) {
            double use_expect_aspect_ratio_value;
            // Recomputed here because the first search may have been skipped, in which case
            // expectAspectRatio still holds the preview ratio.
            if (AspectRatio.kAspectRatioNone != requestAspectRatio && useAspectRatioForTakePicture) {
                use_expect_aspect_ratio_value = getAspectRatioValue(requestAspectRatio);
            } else {
                use_expect_aspect_ratio_value = expectAspectRatio;
            }
            result = getPictureSizeByRatio(pictureSizes, use_expect_aspect_ratio_value, MAX_SIZE_EDGE);
        }
        // 3.【如果2未获取到尺寸】不考虑宽高比，在大小限制的基础上选择最大的那个尺寸
        if (null == result) {
            result = getMaxPictureSize(pictureSizes, MAX_SIZE_EDGE);
        }
        // 4. 【如果3 还是未获取到尺寸】不限制最大尺寸，选取和预览宽高比一致的最大的照片尺寸
        if (null == result) {
            // Always uses the preview ratio, even when a ratio was requested. Passing 0 removes
            // the 4096 cap, though the 480 minimum edge still applies.
            result = getPictureSizeByRatio(pictureSizes, (double)this.cameraPreviewWidth / this.cameraPreviewHeight, 0);
        }
        // 5. 【如果4 还是未获取到尺寸】不加任何限制，选取最大的照片尺寸
        if (null == result) {
            result = getMaxPictureSize(pictureSizes, 0);
        }
        // Callers never get null; an empty array yields 0x0.
        return result == null ? new Size(0, 0) : result;
    }

    // 在宽高比一致的基础上，选择的一张最接近的图片尺寸
    private Size getPictureSizeByRatioAndRequestSize(Size[] pictureSizeList, double expectAspectRatio, int requestWidth, int requestHeight) {
        Size result = null;
        for (Size size : pictureSizeList) {
            double compareValue = (double)size.getWidth() / size.getHeight();
            if (Math.abs(compareValue - expectAspectRatio) > tolerance) {
                continue;
            }
            if (useMaxCaptureSizeForTakePicture) { // 选择不小于请求尺寸的最大值
                if (Math.max(size.getHeight(), size.getWidth()) > MAX_SIZE_EDGE
                        || size.getWidth() < requestWidth || size.getHeight() < requestHeight) {
                    continue;
                }
                if (result == null || size.getHeight() > result.getHeight()) {
                    result = size;
                }
            } else { // 选择不小于请求尺寸的最小值
                if (Math.max(size.getHeight(), size.getWidth()) > MAX_SIZE_EDGE
                        || size.getWidth() < requestWidth || size.getHeight() < requestHeight) {
                    continue;
                }
                if (result == null || size.getHeight() < result.getHeight()) {
                    result = size;
                }
            }
        }
        return result;
    }

    // 在宽高比一致的基础上，选择的一张最接近的图片尺寸，返回的图片长宽都【可能】小于请求的长宽(不能裁剪的时候用)
    private Size getPictureSizeByRatioAndRequestSizeTryNotCrop(Size[] pictureSizeList, double expectAspectRatio, int requestWidth, int requestHeight) {
        Size max_low_result = null;
        Size min_big_result = null;
        Size req_less_result = null;
        for (Size size : pictureSizeList) {
            double compareValue = (double)size.getWidth() / size.getHeight();
            if (Math.abs(compareValue - expectAspectRatio) > tolerance) {
                continue;
            }
            if (Math.max(size.getHeight(), size.getWidth()) > MAX_SIZE_EDGE) {
                continue;
            }
            // If the request is wider than the expected ratio, width decides the match; otherwise
            // height does. A 1920x1080 request against 16/9 gives equal ratios, so height is used.
            if ((double)requestWidth / requestHeight > expectAspectRatio) { // 按宽度比较
                if (size.getWidth() <= requestWidth && (max_low_result == null || size.getWidth() > max_low_result.getWidth())) { // 比较输出较小的宽度
                    max_low_result = size;
                } else if (size.getWidth() > requestWidth && (min_big_result == null || size.getWidth() < min_big_result.getWidth())) { // 比较输出较大的宽度
                    min_big_result = size;
                }
            } else {
                if (size.getHeight() <= requestHeight && (max_low_result == null || size.getHeight() > max_low_result.getHeight())) { // 比较输出较小的高度
                    max_low_result = size;
                } else if (size.getHeight() > requestHeight && (min_big_result == null || size.getHeight() < min_big_result.getHeight())) { // 比较输出较大的高度
                    min_big_result = size;
                }
            }
        }
        // 1. 先取最大的比较小的尺寸
        if (max_low_result != null && max_low_result.getWidth() >= requestWidth * 2 / 3 && max_low_result.getHeight() >= requestHeight * 2 / 3) {
            req_less_result = max_low_result;
        } else {
            req_less_result = min_big_result;
        }
        return req_less_result;
    }

    // 此方法获得一张宽高比基本一致、尺寸要求限制基本满足、分辨率最大的图片尺寸
    private Size getPictureSizeByRatio(Size[] pictureSizeList, double expectAspectRatio, int max_size_limit) {
        Size result = null;
        for (Size size : pictureSizeList) {
            double compareValue = (double)size.getWidth() / size.getHeight();
            if (Math.abs(compareValue - expectAspectRatio) > tolerance) {
                continue;
            }
            if (max_size_limit > 0 && Math.max(size.getHeight(), size.getWidth()) > max_size_limit) {
                continue;
            }
            if (Math.min(size.getHeight(), size.getWidth()) < MIN_SIZE_EDGE) {
                continue;
            }
            // Height stands in for resolution; on equal heights, the earlier entry stays.
            if (result == null || size.getHeight() > result.getHeight()) {
                result = size;
            }
        }
        return result;
    }

    /**
     * Ignores the ratio entirely and returns the tallest size within the optional cap; it is null
     * only when nothing fits or the array is empty.
     */
    private Size getMaxPictureSize(Size[] pictureSizeList, int max_size_limit) {
        Size result = null;
        for (Size size : pictureSizeList) {
            if (max_size_limit > 0 && Math.max(size.getHeight(), size.getWidth()) > max_size_limit) {
                continue;
            }
            if (result == null || size.getHeight() > result.getHeight()) {
                result = size;
            }
        }
        return result;
    }

    // 获取基于图片尺寸的裁剪尺寸，使用范围如：将照片尺寸裁剪为预览尺寸
    public Size getCropSize(Size source, Size dest) {
        int rawWidth = source.getWidth();
        int rawHeight = source.getHeight();

        float destAspectRatio = 1f * dest.getHeight() / dest.getWidth();

        if (destAspectRatio > (1f * source.getHeight()) / source.getWidth()) {
            // 裁剪宽度
            rawWidth = (int)(source.getHeight() * 1.0 * dest.getWidth() / dest.getHeight());
        } else {
            // 否则按 dest 的比例裁剪掉高度
            rawHeight = (int)(source.getWidth() * 1.0 * dest.getHeight() / dest.getWidth());
        }
        return new Size(rawWidth, rawHeight);
    }

    // 获取原始尺寸缩放到目标尺寸的缩放比
    public static float getScaleRatioByRequestSize(Size source, Size dest) {
        if (source.getHeight() > dest.getHeight() && source.getWidth() > dest.getWidth()) {
            return 1f * source.getHeight() / source.getWidth() > 1f * dest.getHeight() / dest.getWidth() ?
                    1f * dest.getWidth() / source.getWidth() : 1f * dest.getHeight() / source.getHeight();
        }

        return 1;
    }

    /**
     * Both 16x9 and 9x16 map to 16/9 because the ratios here are always width over height.
     * kAspectRatioNone and any other value give 0.
     */
    private double getAspectRatioValue(AspectRatio aspectRatio) {

        double expectAspectRatio;
        if (AspectRatio.kAspectRatio1x1 == aspectRatio) {
            expectAspectRatio = 1;
        } else if (AspectRatio.kAspectRatio4x3 == aspectRatio) {
            expectAspectRatio = 4.0 / 3;
        } else if (AspectRatio.kAspectRatio16x9 == aspectRatio || AspectRatio.kAspectRatio9x16 == aspectRatio) {
            expectAspectRatio = 16.0 / 9;
        } else {
            expectAspectRatio = 0;
        }
        return expectAspectRatio;
    }

}
