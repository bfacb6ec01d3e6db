/*
 * Picks a camera preview size for a requested width and height, then works out the scale and crop
 * that turn the chosen size into the requested shape. getCameraPreviewSize runs a fallback chain.
 * It first looks for an exact match or the largest same-ratio size within the max/min limits. When
 * cropping is allowed and that result is missing or too small, it takes the smallest size that
 * contains the request. For 16:9 requests it then tries 640x360, and finally the size with the
 * closest height. getCropSize writes its result back into requestWidth and requestHeight, so a
 * later getScaleRatio on the same instance measures against the cropped size. Ratio checks and
 * tolerance come from ResolutionSelector.
 */
package com.kwai.litecamerasdk.videoCapture.cameras;

import com.kwai.litecamerasdk.models.AspectRatio;
import com.kwai.litecamerasdk.utils.Size;

public class PreviewResolutionSelector {
    // 请求预览尺寸
    private int requestWidth;
    private int requestHeight;
    // 请求最大预览尺寸（长边上限）
    private int maxPreviewSize;
    // 请求最小预览尺寸
    private int minPreviewSize;
    // 预览尺寸中没有请求尺寸的时候，是否支持预览尺寸裁剪长宽最接近的
    private boolean requestPreviewSizeCanCrop;
    // 请求照片尺寸所在的宽高比
    private AspectRatio requestAspectRatio;

    /**
     * kAspectRatioNone makes every isExpectAspectRatio check pass, so only the request's own
     * width/height ratio filters sizes.
     */
    public PreviewResolutionSelector(int previewWidth, int previewHeight, int maxPreviewSize, int minPreviewSize, boolean previewSizeCanCrop) {
        this(previewWidth, previewHeight, maxPreviewSize, minPreviewSize, previewSizeCanCrop, AspectRatio.kAspectRatioNone);
    }

    public PreviewResolutionSelector(int previewWidth, int previewHeight, int maxPreviewSize, int minPreviewSize,
                                     boolean previewSizeCanCrop, AspectRatio requestAspectRatio) {
        this.requestWidth = previewWidth;
        this.requestHeight = previewHeight;
        this.maxPreviewSize = maxPreviewSize;
        this.minPreviewSize = minPreviewSize;
        this.requestPreviewSizeCanCrop = previewSizeCanCrop;
        this.requestAspectRatio = requestAspectRatio;
    }

    public Size getCameraPreviewSize(Size[] previewSizes) {

        return getCameraPreviewSizeSupportCrop(previewSizes);
    }

    /**
     * Scales previewSize down with getScaleRatio first. If the scaled ratio equals the request
     * exactly, it returns the scaled size; otherwise it trims one edge to the request ratio.
     * Preview 1920x1440 with request 1280x720: scale 1280/1920 gives 1280x960; 1.333 is not above
     * 1.777, so cropHeight = 720*1280/1280 = 720, giving 1280x720.
     */
    public Size getCropSize(Size previewSize) {
        float previewScaleRatio = getScaleRatio(previewSize);
        float previewWidth = previewSize.getWidth() * previewScaleRatio;
        float previewHeight = previewSize.getHeight() * previewScaleRatio;
        // The ratios are compared by cross-multiplying floats, so any inexact rounding sends the
        // code into the crop branch.
        if (requestWidth * previewHeight != requestHeight * previewWidth) {
            // 宽高比与请求尺寸不一致时，按请求的宽高比裁剪
            if ((double)previewWidth / previewHeight > (double)requestWidth / requestHeight) {
                // 横向裁剪
                int cropHeight = (int)previewHeight;
                int cropWidth = requestWidth * cropHeight / requestHeight;
                // Rounds down to a multiple of 4; 1283 becomes 1280.
                cropWidth = cropWidth - cropWidth % 4; // 宽度对齐到 4 的倍数
                // These writes replace the requested size on this instance, so later calls use the
                // cropped values.
                requestWidth = cropWidth;
                requestHeight = cropHeight;
            } else {
                // 纵向裁剪
                int cropWidth = (int)previewWidth;
                int cropHeight = requestHeight * cropWidth / requestWidth;
                cropHeight = cropHeight - (cropHeight % 4); // 高度对齐到 4 的倍数
                requestHeight = cropHeight;
                requestWidth = cropWidth;
            }
            return new Size(requestWidth, requestHeight);
        } else {
            return new Size((int)previewWidth, (int)previewHeight);
        }
    }

    // 获取预览的最佳高度，该版本不支持预览尺寸裁剪，默认不让预览size裁剪（当宽高不匹配时，不使用）
    private Size getCameraPreviewSizeNotSupportCrop(Size[] previewSizeList) {
        return getMaxSizeByRatioAndSizeLimitation(previewSizeList, requestAspectRatio);
    }

    // 获取预览的最佳高度，该版本支持预览尺寸裁剪，默认让预览size裁剪（当宽高不匹配时，可以使用）
    private Size getCameraPreviewSizeSupportCrop(Size[] previewSizeList) {

        // 1. 所有的宽高比例一致的在宽高限制下面最大的预览size
        Size result = getMaxSizeByRatioAndSizeLimitation(previewSizeList, requestAspectRatio);
        // 2. 【如果1未获取到足够大的尺寸】选取宽高不小于请求尺寸、可以裁剪到请求尺寸的size
        if (requestPreviewSizeCanCrop && (result == null || result.getWidth() < requestWidth || result.getHeight() < requestHeight)) {
            Size cropable_size = getCropableSize(requestWidth, requestHeight, previewSizeList, requestAspectRatio);
            if (cropable_size != null) {
                result = cropable_size;
            }
        }
        // 3. 【如果2未获取到尺寸】对于16/9的分辨率，选择640*360
        if (requestPreviewSizeCanCrop && null == result) {
            // Exact double equality holds only when the division rounds to the same value as
            // 16.0/9, as with 1280x720.
            double requestAspectRatioValue = (double)requestWidth / requestHeight;
            if (requestAspectRatioValue == 16.0 / 9) {
                // Skipped when the request is already 640 wide. The lookup uses kAspectRatioNone,
                // so the ratio filter does not apply.
                if (requestWidth != 640) {
                    result = getCropableSize(640, 360, previewSizeList, AspectRatio.kAspectRatioNone);
                }
            }
        }
        // 4. 【如果3还未获取到尺寸】保证分辨率在宽高比限制下最接近请求的分辨率
        if (null == result) {
            // The last resort; it is null only when the list is empty or every height difference
            // is extreme.
            result = getClosestSize(previewSizeList, requestAspectRatio);
        }
        return result;
    }

    // 此方法获取一个宽高比例一致、在最大尺寸限制下最大、且不小于最小预览尺寸的size
    private Size getMaxSizeByRatioAndSizeLimitation(Size[] previewSizeList, AspectRatio aspectRatio) {
        Size result = null;
        double previewAspectRatio = (double)requestWidth / requestHeight;
        for (Size size : previewSizeList) {
            if (size.getHeight() == requestHeight && size.getWidth() == requestWidth) {
                // 如果有此分辨率，直接返回
                return size;
            }
            double compareValue = (double)size.getWidth() / size.getHeight();
            // Compares against the request's own ratio, not the requested aspect ratio; both
            // checks must pass.
            if (Math.abs(compareValue - previewAspectRatio) > ResolutionSelector.tolerance) {
                // 出了安全范围，需要舍弃
                continue;
            }
            if (!ResolutionSelector.isExpectAspectRatio(size, aspectRatio)) {
                continue;
            }
            // 此分辨率的长边不能超过 maxPreviewSize
            if (maxPreviewSize > 0 && Math.max(size.getWidth(), size.getHeight()) > maxPreviewSize) {
                continue;
            }
            // 选择最大的尺寸
            if (result == null || size.getHeight() > result.getHeight()) {
                result = size;
            }
        }
        // 此分辨率的宽高不能小于 minPreviewSize
        if (result != null && (result.getWidth() < minPreviewSize || result.getHeight() < minPreviewSize)) {
            result = null;
        }
        return result;
    }

    // 此方法获取一个符合宽高比、宽高不小于请求尺寸且可以裁剪到请求尺寸的size
    private Size getCropableSize(int requestWidth, int requestHeight, Size[] previewSizeList, AspectRatio aspectRatio) {
        Size result = null;
        // 1. 第一优先级为宽度等于requestWidth，高度最小且大于requestHeight的尺寸
        for (Size size : previewSizeList) {
            // 裁剪符合比例，且宽等于requestWidth，高大于requestHeight
            if (ResolutionSelector.isExpectAspectRatio(size, aspectRatio) &&
                    size.getWidth() == requestWidth &&
                    size.getHeight() > requestHeight) {
                if (result == null || result.getHeight() > size.getHeight()) {
                    result = size;
                }
            }
        }
        // 2. 第二优先级是宽大于requestWidth，高等于requestHeight，宽最小且大于requestWidth的尺寸
        if (result == null) {
            for (Size size : previewSizeList) {
                // 裁剪符合比例，且高等于requestHeight，宽大于requestWidth
                if (ResolutionSelector.isExpectAspectRatio(size, aspectRatio) &&
                        size.getHeight() == requestHeight &&
                        size.getWidth() > requestWidth) {
                    if (result == null || result.getWidth() > size.getWidth()) {
                        result = size;
                    }
                }
            }
        }
        // 3. 第三优先级为宽度大于requestWidth，高度大于requestHeight的尺寸中面积最小的
        if (result == null) {
            for (Size size : previewSizeList) {
                // 裁剪符合比例，且宽大于requestWidth，高大于requestHeight
                if (ResolutionSelector.isExpectAspectRatio(size, aspectRatio) &&
                        size.getHeight() > requestHeight &&
                        size.getWidth() > requestWidth) {
                    if (result == null || (result.getWidth() * result.getHeight()) > (size.getWidth() * size.getHeight())) {
                        result = size;
                    }
                }
            }
        }
        return result;
    }

    // 获取预览的最佳高度，选择的一张高低最接近的图片尺寸
    private Size getClosestSize(Size[] previewSizeList, AspectRatio aspectRatio) {
        Size result = null;
        int minDiff = Integer.MAX_VALUE;
        for (Size size : previewSizeList) {
            int diffHeight = Math.abs(size.getHeight() - requestHeight);
            if (diffHeight > minDiff) {
                continue;
            }
            if (diffHeight == minDiff) {
                if (AspectRatio.kAspectRatioNone == aspectRatio) {
                    continue;
                } else if ( result != null){
                    if (size.getHeight() < result.getHeight()) {
                        continue;
                    } else {
                        // 选择宽高离期望更近的
                        double aspect_ratio = ResolutionSelector.getAspectRatioValue(aspectRatio);
                        double result_ratio = result.getWidth() * 1.0/result.getHeight();
                        double size_ratio = size.getWidth() * 1.0/size.getHeight();
                        if (Math.abs(result_ratio - aspect_ratio) < Math.abs(size_ratio - aspect_ratio)) {
                            continue;
                        }
                    }
                }
            }
            minDiff = Math.abs(size.getHeight() - requestHeight);
            result = size;
        }
        return result;
    }

    // 获取预览尺寸缩放到请求尺寸的缩放比例
    public float getScaleRatio(Size previewSize) {
        return getScaleRatioByRequestSize(previewSize, new Size(requestWidth, requestHeight));
    }

    // 获取原始尺寸缩放到目标尺寸的缩放比
    public static float getScaleRatioByRequestSize(Size source, Size dest) {
        if (source.getHeight() > dest.getHeight() && source.getWidth() > dest.getWidth()) {
            return 1f * source.getHeight() / source.getWidth() > 1f * dest.getHeight() / dest.getWidth() ?
                    1f * dest.getWidth() / source.getWidth() : 1f * dest.getHeight() / source.getHeight();
        }

        return 1;
    }

}
