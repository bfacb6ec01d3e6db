/*
 * Rounds a view's corners in one of two ways: by setting the radius of a GradientDrawable
 * background, or by clipping the view to a rounded outline. The radius can come from a layout
 * attribute or default to half the view's height.
 */
package com.velbeno.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.velbeno.utility.ui.R;

/** Rounds the corners of a view's background. */
public class ViewRoundedConfigUtils {

    /** The view's {@code backgroundRadius} attribute in pixels, or {@code defaultValue}. */
    public static int parseAttributeSetRadius(Context context, AttributeSet attrs, int defaultValue) {
        if (attrs == null) {
            return defaultValue;
        }
        // The TypedArray is recycled in finally, so it is released even when reading the dimension
        // throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ViewRoundedConfig);
        try {
            return ta.getDimensionPixelSize(R.styleable.ViewRoundedConfig_backgroundRadius, defaultValue);
        } finally {
            ta.recycle();
        }
    }

    /** Half the height: fully rounded ends. */
    public static int getDefaultRadius(int height) {
        // Integer division: a view 45 px tall gets 22.
        return height / 2;
    }

    public static void configDefaultRoundedBackground(View view, int height) {
        configRoundedBackground(view, getDefaultRadius(height));
    }

    public static void configRoundedBackground(View view, int radius) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        // mutate stops the drawable from sharing state with other users of the same resource, so
        // only this view gets the new radius.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setCornerRadius(radius);
            return;
        }
        // Other backgrounds take no radius, so the view is given a rounded outline instead; its
        // size is read at each outline query, so later resizes are followed.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without clipping, the outline would only shape the shadow, not the drawn content.
        view.setClipToOutline(true);
    }
}
