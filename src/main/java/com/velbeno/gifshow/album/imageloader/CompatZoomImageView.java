/*
 * A Fresco drawee view with zoom handled by an Attacher. The view's draw matrix comes from the
 * attacher, touches are forwarded to it, and the scale, tap and bounds setters pass straight
 * through. obtainListener attaches UpdateControllerListener, which records the image's shown
 * rectangle and scale on the final image, resets the scale bounds and sends the image size to the
 * attacher. setPhotoUri instead installs its own listener that turns the draw matrix on when an
 * image arrives and off when one fails. Most methods dereference mAttacher, so they depend on
 * initAttacher having run in the constructor or in onAttachedToWindow.
 */
package com.velbeno.gifshow.album.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.controller.ForwardingControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.velbeno.gifshow.album.imageloader.zoom.Attacher;
import com.velbeno.gifshow.album.imageloader.zoom.IAttacher;
import com.velbeno.gifshow.album.imageloader.zoom.OnPhotoTapListener;
import com.velbeno.gifshow.album.imageloader.zoom.OnScaleChangeListener;
import com.velbeno.gifshow.album.imageloader.zoom.OnViewTapListener;

import java.util.Arrays;
import java.util.List;

public class CompatZoomImageView extends CompatImageView implements IAttacher {
    private static final float SCALE_MAX = 3.0F;
    private static final float SCALE_MID = 1.75F;
    protected Attacher mAttacher;
    /**
     * Decides whether onDraw applies the attacher's matrix. setPhotoUri turns it off until an
     * image is set.
     */
    private boolean mEnableDraweeMatrix = true;
    /**
     * Bounds of the image as laid out by the hierarchy when the final image was set; null until
     * then.
     */
    private RectF mOriginalRect;
    /**
     * Shown width divided by intrinsic width; for example, an image 1080 wide laid out 540 wide
     * gives 0.5.
     */
    private float mOriginalScale;
    private boolean mAutoSetMinScale;

    public CompatZoomImageView(Context context) {
        super(context);
        this.initAttacher();
    }

    public CompatZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttacher();
    }

    public CompatZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttacher();
    }

    protected void onDraw(Canvas canvas) {
        // The matrix is applied inside a save/restore pair, so it affects only the drawee's
        // content. drawForeground runs after the restore and is therefore not zoomed or panned.
        int saveCount = canvas.save();
        if (this.mEnableDraweeMatrix) {
            canvas.concat(this.mAttacher.getDrawMatrix());
        }

        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
        this.drawForeground(canvas);
    }

    protected ControllerListener<ImageInfo> obtainListener(ControllerListener<ImageInfo> listener) {
        // A caller's listener still receives every event because ForwardingControllerListener
        // dispatches each event to both it and the update listener.
        return (ControllerListener<ImageInfo>) (listener == null ? new UpdateControllerListener() : ForwardingControllerListener.of(listener, new UpdateControllerListener()));
    }

    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        // mAttacher is null until initAttacher runs after the superclass constructor, so a
        // listener set before that point is installed unwrapped. Afterwards the listener and the
        // attacher both receive every touch.
        if (this.mAttacher != null) {
            super.setOnTouchListener(ForwardingTouchListener.from(onTouchListener, this.mAttacher));
        } else {
            super.setOnTouchListener(onTouchListener);
        }

    }

    public void setAutoSetMinScale(boolean autoSetMinScale) {
        this.mAutoSetMinScale = autoSetMinScale;
    }

    public float getOriginalScale() {
        return this.mOriginalScale;
    }

    private void initAttacher() {
        // A new attacher is built if there is none, or if the existing one no longer reports a
        // drawee view. onAttachedToWindow calls this again so a re-attached view gets a working
        // attacher.
        if (this.mAttacher == null || this.mAttacher.getDraweeView() == null) {
            this.mAttacher = new Attacher(this);
        }

    }

    public Attacher getAttacher() {
        return this.mAttacher;
    }

    protected void onAttachedToWindow() {
        this.initAttacher();
        super.onAttachedToWindow();
    }

    protected void onDetachedFromWindow() {
        // mAttacher is assumed non-null here, which holds whenever a constructor or
        // onAttachedToWindow has run initAttacher.
        this.mAttacher.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    public float getMinimumScale() {
        return this.mAttacher.getMinimumScale();
    }

    public float getMediumScale() {
        return this.mAttacher.getMediumScale();
    }

    public float getMaximumScale() {
        return this.mAttacher.getMaximumScale();
    }

    public void setMinimumScale(float minimumScale) {
        this.mAttacher.setMinimumScale(minimumScale);
    }

    public void setMediumScale(float mediumScale) {
        this.mAttacher.setMediumScale(mediumScale);
    }

    public void setMaximumScale(float maximumScale) {
        this.mAttacher.setMaximumScale(maximumScale);
    }

    public float getScale() {
        return this.mAttacher.getScale();
    }

    public void setScale(float scale) {
        this.mAttacher.setScale(scale);
    }

    public void setScale(float scale, boolean animate) {
        this.mAttacher.setScale(scale, animate);
    }

    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        this.mAttacher.setScale(scale, focalX, focalY, animate);
    }

    public void setOrientation(int orientation) {
        this.mAttacher.setOrientation(orientation);
    }

    public void setZoomTransitionDuration(long milliseconds) {
        this.mAttacher.setZoomTransitionDuration(milliseconds);
    }

    public void setAllowParentInterceptOnEdge(boolean allowParentInterceptOnEdge) {
        this.mAttacher.setAllowParentInterceptOnEdge(allowParentInterceptOnEdge);
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
        this.mAttacher.setOnDoubleTapListener(onDoubleTapListener);
    }

    public void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener) {
        this.mAttacher.setOnScaleChangeListener(onScaleChangeListener);
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.mAttacher.setOnLongClickListener(onLongClickListener);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener) {
        this.mAttacher.setOnPhotoTapListener(onPhotoTapListener);
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.mAttacher.setOnViewTapListener(onViewTapListener);
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return this.mAttacher.getOnPhotoTapListener();
    }

    public OnViewTapListener getOnViewTapListener() {
        return this.mAttacher.getOnViewTapListener();
    }

    /**
     * Sends the intrinsic image size to the attacher; update() without arguments only rebuilds the
     * base matrix.
     */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        this.mAttacher.update(imageInfoWidth, imageInfoHeight);
    }

    public void update() {
        this.mAttacher.updateBaseMatrix();
    }

    public void setBoundsProvider(IAttacher.DisplayBoundsProvider provider) {
        this.mAttacher.setBoundsProvider(provider);
    }

    public boolean isEnableDraweeMatrix() {
        return this.mEnableDraweeMatrix;
    }

    public void setEnableDraweeMatrix(boolean enableDraweeMatrix) {
        this.mEnableDraweeMatrix = enableDraweeMatrix;
    }

    public void setPhotoUri(Uri uri) {
        this.setPhotoUri(uri, null);
    }

    /**
     * Replaces the controller while reusing the old one, and wires in its own listener rather than
     * going through obtainListener. Failures switch the draw matrix off; intermediate or final
     * images switch it on and pass their size to update.
     */
    public void setPhotoUri(Uri uri, Context callerContext) {
        this.mEnableDraweeMatrix = false;
        setController(((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setCallerContext(callerContext).setUri(uri).setOldController(getController())).setControllerListener(new BaseControllerListener<ImageInfo>() {
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                CompatZoomImageView.this.mEnableDraweeMatrix = false;
            }

            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                CompatZoomImageView.this.mEnableDraweeMatrix = true;
                if (imageInfo != null) {
                    CompatZoomImageView.this.update(imageInfo.getWidth(), imageInfo.getHeight());
                }

            }

            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
                CompatZoomImageView.this.mEnableDraweeMatrix = false;
            }

            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                super.onIntermediateImageSet(id, imageInfo);
                CompatZoomImageView.this.mEnableDraweeMatrix = true;
                if (imageInfo != null) {
                    CompatZoomImageView.this.update(imageInfo.getWidth(), imageInfo.getHeight());
                }

            }
        }).build());

    }

    public RectF getDisplayRect() {
        return this.mAttacher.getDisplayRect();
    }

    public RectF getOriginalRect() {
        return this.mOriginalRect;
    }

    /**
     * Always returns null here.
     */
    public ImageCallBack getImageCallback() {
        return null;
    }

    public interface ImageCallBack {
        void onImageLoadSuccess(Bitmap bitmap);

        void onImageLoadFailed();
    }

    private class UpdateControllerListener extends BaseControllerListener<ImageInfo> {
        private UpdateControllerListener() {
        }

        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            if (imageInfo != null) {
                CompatZoomImageView.this.mOriginalRect = new RectF();
                CompatZoomImageView.this.getHierarchy().getActualImageBounds(CompatZoomImageView.this.mOriginalRect);
                // Multiplying by 1.0F keeps the division in floating point; the denominator is the
                // decoded image width.
                CompatZoomImageView.this.mOriginalScale = CompatZoomImageView.this.mOriginalRect.width() * 1.0F / (float) imageInfo.getWidth();
                // The bounds are set to extreme values and the minimum to 0 before update, then
                // optionally re-derived from the scale that update produces.
                CompatZoomImageView.this.setMaximumScale(3.4028235E38F);
                CompatZoomImageView.this.setMediumScale(1.9849804E38F);
                CompatZoomImageView.this.setMinimumScale(0.0F);
                CompatZoomImageView.this.update(imageInfo.getWidth(), imageInfo.getHeight());
                // Rebases the bounds on the fitted scale. For example, a scale of 0.5 gives
                // minimum 0.5, medium 0.875 and maximum 1.5, so the user cannot zoom out below the
                // fitted size.
                if (CompatZoomImageView.this.mAutoSetMinScale) {
                    float scale = CompatZoomImageView.this.getScale();
                    CompatZoomImageView.this.setMediumScale(1.75F * scale);
                    CompatZoomImageView.this.setMaximumScale(SCALE_MAX * scale);
                    CompatZoomImageView.this.setMinimumScale(scale);
                }
            }

        }
    }

    private static class ForwardingTouchListener implements View.OnTouchListener {
        private List<View.OnTouchListener> mDelegates;

        public static View.OnTouchListener from(View.OnTouchListener... delegate) {
            // Passing a null array returns null. A non-null array is wrapped by Arrays.asList,
            // which is a fixed-size view of it.
            return delegate == null ? null : new ForwardingTouchListener(delegate);
        }

        private ForwardingTouchListener(View.OnTouchListener... delegate) {
            if (delegate != null) {
                this.mDelegates = Arrays.asList(delegate);
            }

        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The results are ORed, so every delegate sees the event even after one of them
            // returns true. The event counts as handled if any delegate handled it.
            boolean handle = false;
            if (this.mDelegates != null && !this.mDelegates.isEmpty()) {
                for (View.OnTouchListener delegate : this.mDelegates) {
                    // a cleared (null) touch listener is skipped
                    if (delegate != null) {
                        handle |= delegate.onTouch(view, event);
                    }
                }

                return handle;
            } else {
                // With no delegates, the event is reported as not handled.
                return false;
            }
        }
    }
}
