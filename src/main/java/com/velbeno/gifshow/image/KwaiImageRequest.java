package com.velbeno.gifshow.image;

import androidx.annotation.Nullable;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.velbeno.gifshow.image.common.CacheKeyOptions;

/**
 * An image request that carries how KwaiImageCacheKeyFactory keys it. The CDN size is the size
 * the request is resized to, 0 when it is not resized.
 */
public class KwaiImageRequest extends ImageRequest {
    @Nullable
    private final CacheKeyOptions mCacheKeyOptions;

    public KwaiImageRequest(ImageRequestBuilder builder, @Nullable CacheKeyOptions cacheKeyOptions) {
        super(builder);
        mCacheKeyOptions = cacheKeyOptions;
    }

    @Nullable
    public CacheKeyOptions getCacheKeyOptions() {
        return mCacheKeyOptions;
    }

    public String getCacheKey() {
        return getSourceUri().toString();
    }

    public int getCdnWidth() {
        ResizeOptions options = getResizeOptions();
        return options == null ? 0 : options.width;
    }

    public int getCdnHeight() {
        ResizeOptions options = getResizeOptions();
        return options == null ? 0 : options.height;
    }
}
