package com.kwai.moved.impls.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of a selected album item; it shrinks a little while pressed.
 */
public class KsAlbumScaleLayout extends FrameLayout {
    private static final float PRESSED_SCALE = 0.95f;

    public KsAlbumScaleLayout(Context context) {
        super(context);
    }

    public KsAlbumScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KsAlbumScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        float scale = pressed ? PRESSED_SCALE : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }
}
