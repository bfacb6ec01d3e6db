/*
 * Shows an image loaded through the Fresco pipeline from a URL or Uri. bindUrl and bindUri build
 * an ImageRequest with bindUriRequest, wrap it in a controller from
 * buildControllerBuilderByRequest and install that controller on the view. Subclasses can override
 * the builder method or obtainListener to change how the controller or its listener is made.
 */
package com.kwai.yoda.view;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 用于显示网络图片的 View 类
 */
public class URLImageView extends SimpleDraweeView {

    public URLImageView(Context context) {
        super(context);
    }

    /**
     * 绑定 URL 图片地址
     *
     * @param url url地址
     */
    public void bindUrl(String url) {
        // A null URL removes the controller instead of being parsed, so the view shows no loaded
        // image.
        if (url == null) {
            setController(null);
        } else {
            // A width and height of 0 skip resizing, and no listener is attached.
            bindUri(Uri.parse(url), 0, 0, null);
        }
    }

    /**
     * 绑定 URI 图片地址
     *
     * @param uri    uri 地址
     * @param width  宽度
     * @param height 高度
     */
    public ImageRequest bindUri(Uri uri, int width, int height, ControllerListener listener) {
        // The request is returned so the caller can keep a handle on what was bound.
        ImageRequest request = bindUriRequest(uri, width, height);
        DraweeController controller = buildControllerBuilderByRequest(listener, request).build();
        setController(controller);
        return request;
    }

    /**
     * 绑定 Uri、宽高 到图片请求(Request)
     *
     * @param uri    uri 地址
     * @param width  宽度
     * @param height 高度
     * @return 根据uri、宽高生成的图片请求
     */
    public ImageRequest bindUriRequest(Uri uri, int width, int height) {
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Resizing applies only when both sides are positive; for example, 200 by 0 decodes at
        // full size.
        if (width > 0 && height > 0) {
            imageRequestBuilder.setResizeOptions(new ResizeOptions(width, height));
        }
        return imageRequestBuilder.build();
    }

    protected PipelineDraweeControllerBuilder buildControllerBuilderByRequest(
            ControllerListener<ImageInfo> listener, ImageRequest request) {
        // Passing the current controller lets Fresco reuse it rather than allocate a new one on
        // each bind.
        return Fresco
                .newDraweeControllerBuilder().setOldController(getController())
                .setImageRequest(request)
                .setControllerListener(obtainListener(listener));
    }

    /**
     * Hook for subclasses to wrap or replace the listener; by default it passes the given listener
     * through unchanged, null included.
     */
    protected ControllerListener<ImageInfo> obtainListener(ControllerListener<ImageInfo> listener) {
        return listener;
    }
}
