/*
 * Holds the sizes and options requested for a camera's capture, preview and picture streams.
 * Callers set the public fields directly. swapResolution turns each non-null size from width by
 * height into height by width. clone builds a copy whose Size fields are new objects, so the copy
 * shares no Size with the original.
 */
package com.kwai.litecamerasdk.videoCapture.cameras;

import com.kwai.litecamerasdk.models.AspectRatio;
import com.kwai.litecamerasdk.utils.Size;

public class CameraResolutionRequest {

    public Size     requestCaptureSize;
    public Size     requestPreviewSize;
    public Size     requestPictureSize;
    public Size     requestChangePreviewSize;

    /**
     * Plain int preview limits. clone copies them as they are, and swapResolution leaves them
     * unchanged.
     */
    public int      requestMaxPreviewSize;
    public int      requestMinPreviewSize;
    public boolean  requestPreviewSizeCanCrop;
    /**
     * Starts as kAspectRatioNone rather than null, and clone copies this reference.
     */
    public AspectRatio requestCaptureAspectRatio = AspectRatio.kAspectRatioNone;
    public boolean  useAspectRatioForTakePicture;
    public boolean  useMaxCaptureSizeForTakePicture;


    /**
     * Assigns new Size objects rather than changing the old ones. A 1280x720 preview size becomes
     * 720x1280, and null sizes stay null.
     */
    public void swapResolution()
    {
        if (requestCaptureSize != null) {
            requestCaptureSize = new Size(requestCaptureSize.getHeight(), requestCaptureSize.getWidth());
        }
        if (requestPreviewSize != null) {
            requestPreviewSize = new Size(requestPreviewSize.getHeight(), requestPreviewSize.getWidth());
        }
        if (requestPictureSize != null) {
            requestPictureSize = new Size(requestPictureSize.getHeight(), requestPictureSize.getWidth());
        }
        if (requestChangePreviewSize != null) {
            requestChangePreviewSize = new Size(requestChangePreviewSize.getHeight(), requestChangePreviewSize.getWidth());
        }

    }

    /**
     * Does not call super.clone and copies each field by hand. A field added to the class must
     * also be copied here, or the copy keeps that field's default value.
     */
    @Override
    public CameraResolutionRequest clone() {
        CameraResolutionRequest cameraResolutionRequest = new CameraResolutionRequest();
        if (requestCaptureSize != null) {
            cameraResolutionRequest.requestCaptureSize = new Size(requestCaptureSize.getWidth(), requestCaptureSize.getHeight());
        }
        if (requestPreviewSize != null) {
            cameraResolutionRequest.requestPreviewSize = new Size(requestPreviewSize.getWidth(), requestPreviewSize.getHeight());
        }
        if (requestPictureSize != null) {
            cameraResolutionRequest.requestPictureSize = new Size(requestPictureSize.getWidth(), requestPictureSize.getHeight());
        }
        if (requestChangePreviewSize != null) {
            cameraResolutionRequest.requestChangePreviewSize = new Size(requestChangePreviewSize.getWidth(), requestChangePreviewSize.getHeight());
        }

        cameraResolutionRequest.requestMaxPreviewSize = requestMaxPreviewSize;
        cameraResolutionRequest.requestMinPreviewSize = requestMinPreviewSize;
        cameraResolutionRequest.requestPreviewSizeCanCrop = requestPreviewSizeCanCrop;
        cameraResolutionRequest.requestCaptureAspectRatio = requestCaptureAspectRatio;
        cameraResolutionRequest.useAspectRatioForTakePicture = useAspectRatioForTakePicture;
        cameraResolutionRequest.useMaxCaptureSizeForTakePicture = useMaxCaptureSizeForTakePicture;
        return cameraResolutionRequest;
    }
}
