/*
 * Declares the zoom and pan controls of a zoomable view: three scale levels, a current scale that
 * can be set with or without animation and around an optional focal point, the length of animated
 * zooms, the tap, long-click, double-tap and scale-change listeners, and the DisplayBoundsProvider
 * that limits panning. update passes the picture's width and height.
 */
package com.velbeno.gifshow.album.imageloader.zoom;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.View;

/**
 * Zoom and pan controls of a zoomable drawee view.
 */
public interface IAttacher {
    /**
     * Default scale levels, in rising order: minimum 1, medium 1.75, maximum 3.
     */
    float DEFAULT_MAX_SCALE = 3.0f;
    float DEFAULT_MID_SCALE = 1.75f;
    float DEFAULT_MIN_SCALE = 1.0f;
    long ZOOM_DURATION = 200L;

    /**
     * Supplies the area the picture is kept inside while panning; null means the view's bounds.
     */
    interface DisplayBoundsProvider {
        RectF getDisplayBounds();
    }

    float getMinimumScale();

    float getMediumScale();

    float getMaximumScale();

    void setMinimumScale(float minimumScale);

    void setMediumScale(float mediumScale);

    void setMaximumScale(float maximumScale);

    float getScale();

    void setScale(float scale);

    void setScale(float scale, boolean animate);

    /**
     * focalX and focalY give the point that stays in place while the scale changes.
     */
    void setScale(float scale, float focalX, float focalY, boolean animate);

    void setOrientation(int orientation);

    void setZoomTransitionDuration(long duration);

    void setAllowParentInterceptOnEdge(boolean allow);

    void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener);

    void setOnScaleChangeListener(OnScaleChangeListener listener);

    void setOnLongClickListener(View.OnLongClickListener listener);

    void setOnPhotoTapListener(OnPhotoTapListener listener);

    void setOnViewTapListener(OnViewTapListener listener);

    OnPhotoTapListener getOnPhotoTapListener();

    OnViewTapListener getOnViewTapListener();

    void update(int imageInfoWidth, int imageInfoHeight);

    void setBoundsProvider(DisplayBoundsProvider provider);
}
