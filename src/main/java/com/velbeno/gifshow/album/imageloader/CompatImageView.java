package com.velbeno.gifshow.album.imageloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

/**
 * The album's drawee view: binds a uri at a resize size, with a placeholder, a foreground drawn
 * over the image, an int scale type and a rotation applied to the request.
 */
public class CompatImageView extends com.kwai.library.widget.compatimageview.CompatImageView {
    /**
     * Album scale types by their int value; -1 leaves the hierarchy's scale type unchanged.
     */
    private static final ScalingUtils.ScaleType[] SCALE_TYPES = {
            ScalingUtils.ScaleType.CENTER_CROP,
            ScalingUtils.ScaleType.FIT_CENTER,
            ScalingUtils.ScaleType.FIT_XY,
            ScalingUtils.ScaleType.CENTER_INSIDE,
            ScalingUtils.ScaleType.CENTER,
            ScalingUtils.ScaleType.FIT_START,
            ScalingUtils.ScaleType.FIT_END,
    };

    private Drawable mForegroundDrawable;
    private int mRotation = -1;
    /**
     * What was set on the view itself, for loads that take the view's own settings as defaults.
     */
    private final ImageParams mXmlParams = new ImageParams();

    public CompatImageView(Context context) {
        super(context);
    }

    public CompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads the uri, resized when both sizes are positive; the listener goes through
     * obtainListener so subclasses can add their own.
     */
    public void bindUri(Uri uri, int width, int height, @Nullable Postprocessor postprocessor,
            @Nullable ControllerListener<ImageInfo> listener) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        if (postprocessor != null) {
            builder.setPostprocessor(postprocessor);
        }
        if (mRotation != -1) {
            builder.setRotationOptions(RotationOptions.forceRotation(mRotation));
        }
        setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(getController())
                .setControllerListener(obtainListener(listener))
                .build());
    }

    protected ControllerListener<ImageInfo> obtainListener(
            @Nullable ControllerListener<ImageInfo> listener) {
        return listener;
    }

    public ImageParams getXmlParams() {
        return mXmlParams;
    }

    /**
     * Rounds all four corners by radius pixels.
     */
    public void setCornerRadius(int radius) {
        mXmlParams.setCornerRadius(radius);
        getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(radius));
    }

    public void setPlaceHolderImage(Drawable drawable) {
        getHierarchy().setPlaceholderImage(drawable);
    }

    public void setForegroundDrawable(Drawable drawable) {
        mForegroundDrawable = drawable;
        invalidate();
    }

    public void setActualImageScaleType(int scaleType) {
        if (scaleType >= 0 && scaleType < SCALE_TYPES.length) {
            getHierarchy().setActualImageScaleType(SCALE_TYPES[scaleType]);
        }
    }

    /**
     * The media's aspect ratio travels with the scale type; the scale type alone decides.
     */
    public void setActualImageScaleType(int scaleType, float ratio) {
        setActualImageScaleType(scaleType);
    }

    /**
     * Degrees (0, 90, 180, 270) that the next bound request is rotated by; -1 keeps the image's
     * own orientation.
     */
    public void setImageRotation(int rotation) {
        mRotation = rotation;
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        drawForeground(canvas);
    }

    protected void drawForeground(Canvas canvas) {
        if (mForegroundDrawable != null) {
            mForegroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            mForegroundDrawable.draw(canvas);
        }
    }
}
