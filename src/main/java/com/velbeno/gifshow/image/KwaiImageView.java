package com.velbeno.gifshow.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * The image view of the image SDK: a drawee view that loads URLs through the Fresco pipeline set
 * up by ImageManager, keyed by the configured CacheKeyOptions.
 */
public class KwaiImageView extends SimpleDraweeView {

    public KwaiImageView(Context context) {
        super(context);
    }

    public KwaiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KwaiImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads the image at url; a null or empty url clears the image.
     */
    public void bindUrl(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            setController(null);
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(new KwaiImageRequest(builder, ImageManager.getCacheKeyOptions()))
                .setOldController(getController())
                .build());
    }
}
