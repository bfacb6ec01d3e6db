/*
 * Coordinates preview and picture size selection for one camera request and exposes the resulting
 * four sizes and two scale ratios. The constructor clones the request, optionally swaps its
 * resolution, and fills in a default capture ratio. It then calls calculate, whose four steps
 * depend on their order. The preview size comes first because picture selection reads its ratio.
 * The preview crop comes before the picture crop because the picture crop uses it when
 * useAspectRatioForTakePicture is off. The static tolerance, getAspectRatioValue and
 * isExpectAspectRatio are shared with PreviewResolutionSelector.
 */
package com.kwai.litecamerasdk.videoCapture.cameras;

import com.kwai.litecamerasdk.models.AspectRatio;
import com.kwai.litecamerasdk.utils.Size;

public class ResolutionSelector {
    // 宽高比比较的容差
    public static final double tolerance = 0.1;

    private CameraResolutionRequest resolutionRequest;

    private Size previewSize;
    private Size pictureSize;
    private Size cropPreviewSize;
    private Size cropPictureSize;

    private float previewScaleRatio = 1;
    private float pictureScaleRatio = 1;

    private final Size[] supportPreviewSizes;
    private final Size[] supportPictureSizes;

    private PreviewResolutionSelector previewResolutionSelector;
    private PictureResolutionSelector pictureResolutionSelector;

    public ResolutionSelector(CameraResolutionRequest resolutionRequest, boolean isSwapResolution,
                              Size[] supportPreviewSizes, Size[] supportPictureSizes) {
        // The swap and the ratio default below act on the object that clone returns.
        this.resolutionRequest = resolutionRequest.clone();

        if (isSwapResolution) {
            this.resolutionRequest.swapResolution();
        }

        // Must run before calculate, because calculatePreviewSize passes requestCaptureAspectRatio
        // to the preview selector.
        setPreferCaptureAspectRatio(this.resolutionRequest);

        this.supportPreviewSizes = supportPreviewSizes;
        this.supportPictureSizes = supportPictureSizes;

        calculate();
    }

    // 如果照片宽高比未设置，需要设置成更适合预览尺寸的
    private void setPreferCaptureAspectRatio(CameraResolutionRequest resolutionRequest) {
        if (null == resolutionRequest.requestCaptureAspectRatio) {
            resolutionRequest.requestCaptureAspectRatio = AspectRatio.kAspectRatioNone;
        } else if (AspectRatio.kAspectRatioNone != resolutionRequest.requestCaptureAspectRatio) {
            return;
        }
        if (isExpectAspectRatio(resolutionRequest.requestPreviewSize, AspectRatio.kAspectRatio1x1)
                || isExpectAspectRatio(resolutionRequest.requestPreviewSize, AspectRatio.kAspectRatio4x3)) {
            resolutionRequest.requestCaptureAspectRatio = AspectRatio.kAspectRatio4x3;
        }
    }

    /**
     * Each step reads fields set by the steps before it.
     */
    public void calculate() throws InvalidParametersException {
        calculatePreviewSize();

        calculatePictureSize();

        calculateCropPreviewSize();

        calculateCropPictureSize();
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public Size getPictureSize() {
        return pictureSize;
    }

    public Size getCropPreviewSize() {
        return cropPreviewSize;
    }

    public Size getCropPictureSize() {
        return cropPictureSize;
    }

    public float getPreviewScaleRatio() {
        return previewScaleRatio;
    }

    public float getPictureScaleRatio() {
        return pictureScaleRatio;
    }

    /**
     * Fails when either size list is null or empty, or when the request or its preview size is
     * null.
     */
    private void verifyParameters() throws InvalidParametersException {
        boolean isValid = true;

        // 检查参数
        if (supportPreviewSizes == null || supportPreviewSizes.length <= 0) {
            isValid = false;
        } else if (supportPictureSizes == null || supportPictureSizes.length <= 0) {
            isValid = false;
        } else if (resolutionRequest == null) {
            isValid = false;
        } else if (null == resolutionRequest.requestPreviewSize) {
            isValid = false;
        }

        if (!isValid) {
            throw new InvalidParametersException();
        }
    }

    // 计算预览的尺寸
    private void calculatePreviewSize() {
        // Built before the early return below, because calculateCropPreviewSize needs this
        // selector either way.
        previewResolutionSelector = new PreviewResolutionSelector(
                resolutionRequest.requestPreviewSize.getWidth(),
                resolutionRequest.requestPreviewSize.getHeight(),
                resolutionRequest.requestMaxPreviewSize,
                resolutionRequest.requestMinPreviewSize,
                resolutionRequest.requestPreviewSizeCanCrop,
                resolutionRequest.requestCaptureAspectRatio);

        // A non-zero requestCaptureSize that appears exactly among the preview sizes is used
        // directly, bypassing the selector chain.
        if (!resolutionRequest.requestCaptureSize.equals(Size.SIZE_ZERO)) {
            for (Size size : supportPreviewSizes) {
                if (size.equals(resolutionRequest.requestCaptureSize)) {
                    previewSize = size;
                    return;
                }
            }
        }
        previewSize = previewResolutionSelector.getCameraPreviewSize(supportPreviewSizes);
    }

    // 计算输出照片的尺寸
    private void calculatePictureSize() {
        // A null picture size becomes 0x0, which makes PictureResolutionSelector skip its
        // request-size search.
        int requestPictureWidth = resolutionRequest.requestPictureSize == null ? 0 : resolutionRequest.requestPictureSize.getWidth();
        int requestPictureHeight = resolutionRequest.requestPictureSize == null ? 0 : resolutionRequest.requestPictureSize.getHeight();
        pictureResolutionSelector = new PictureResolutionSelector(previewSize.getWidth(), previewSize.getHeight(), requestPictureWidth, requestPictureHeight,
                resolutionRequest.requestCaptureAspectRatio,
                resolutionRequest.useAspectRatioForTakePicture, resolutionRequest.useMaxCaptureSizeForTakePicture);
        pictureSize = pictureResolutionSelector.getPictureSize(supportPictureSizes);
    }

    // 计算预览的裁剪尺寸和缩放比例
    private void calculateCropPreviewSize() {
        // Swaps in a selector for the changed preview size, using the default kAspectRatioNone.
        // previewSize itself stays as chosen; only the crop and scale target change.
        if (resolutionRequest.requestChangePreviewSize != null &&
                resolutionRequest.requestChangePreviewSize.getWidth() > 0 &&
                resolutionRequest.requestChangePreviewSize.getHeight() > 0) {
            // 有传可变的预览
            previewResolutionSelector = new PreviewResolutionSelector(resolutionRequest.requestChangePreviewSize.getWidth(),
                   resolutionRequest.requestChangePreviewSize.getHeight(),
                    resolutionRequest.requestMaxPreviewSize,
                    resolutionRequest.requestMinPreviewSize,
                    resolutionRequest.requestPreviewSizeCanCrop);
        }
        // The scale is read before getCropSize, because getCropSize overwrites the selector's
        // request size.
        previewScaleRatio = previewResolutionSelector.getScaleRatio(previewSize);
        cropPreviewSize = previewResolutionSelector.getCropSize(previewSize);
    }

    // 计算照片的裁剪尺寸和缩放比例
    private void calculateCropPictureSize() {
        // 1. 先按比例裁剪照片尺寸
        if (resolutionRequest.useAspectRatioForTakePicture) {
            // 照片裁剪尺寸的宽高比和请求的预览尺寸一致
            cropPictureSize = pictureResolutionSelector.getCropSize(pictureSize, resolutionRequest.requestPreviewSize);
        } else {
            // 照片裁剪尺寸的 宽高比和预览一致
            cropPictureSize = pictureResolutionSelector.getCropSize(pictureSize, cropPreviewSize);
        }
        // 2. 裁剪尺寸超过请求的照片尺寸时，按比例缩小
        int requestPictureWidth = resolutionRequest.requestPictureSize == null ? 0: resolutionRequest.requestPictureSize.getWidth();
        int requestPictureHeight = resolutionRequest.requestPictureSize == null ? 0: resolutionRequest.requestPictureSize.getHeight();
        // Each ratio is how many times the crop exceeds the requested picture edge, or 1 if that
        // edge is unset. A 4000x2250 crop with a 1920x1080 request gives 2.083 on both edges,
        // shrinking the crop to 1920x1080.
        float cropWidthScaleRatio = requestPictureWidth > 0 ? (float) cropPictureSize.getWidth() / (float) requestPictureWidth : 1;
        float cropHeightScaleRatio = requestPictureHeight > 0 ? (float) cropPictureSize.getHeight() / (float) requestPictureHeight : 1;
        float cropScaleRatio = Math.max(cropWidthScaleRatio, cropHeightScaleRatio);
        // Shrinks only when the factor exceeds 1, and only when the requested ratio is not being
        // enforced.
        if ((!resolutionRequest.useAspectRatioForTakePicture || resolutionRequest.requestCaptureAspectRatio == AspectRatio.kAspectRatioNone) && cropScaleRatio > 1) {
            cropPictureSize = new Size((int)(cropPictureSize.getWidth() / cropScaleRatio), (int)(cropPictureSize.getHeight() / cropScaleRatio));
        }
        // A 4000x3000 picture against a 1920x1080 crop gives 0.48.
        pictureScaleRatio = PictureResolutionSelector.getScaleRatioByRequestSize(pictureSize, cropPictureSize);
    }

    public static double getAspectRatioValue(AspectRatio aspectRatio) {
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

    public static boolean isExpectAspectRatio(Size size, AspectRatio aspectRatio) {
        double compareValue = size.getWidth() * 1.0 / size.getHeight();
        double expectAspectRatio = getAspectRatioValue(aspectRatio);
        // kAspectRatioNone matches any size, so callers can pass it to turn the ratio filter off.
        if (AspectRatio.kAspectRatioNone == aspectRatio) {
            return true;
        } else if (Math.abs(compareValue - expectAspectRatio) < tolerance) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Extends RuntimeException, so callers are not forced to catch it despite the throws clause on
     * calculate.
     */
    public static class InvalidParametersException extends RuntimeException {
        public InvalidParametersException() {
            super("Invalid Parameters");
        }
    }
}
