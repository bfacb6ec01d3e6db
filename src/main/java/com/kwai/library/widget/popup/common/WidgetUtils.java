/*
 * Helpers that read strings, drawables and dimensions from the application's resources and convert
 * dp to pixels. Also runs a task once after a view's next layout pass.
 */
package com.kwai.library.widget.popup.common;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * Resource and view helpers for the popup library. Resources come from the application given to
 * PopupGlobalConfig.init.
 */
public final class WidgetUtils {

    private WidgetUtils() {
    }

    public static Resources getResources() {
        return PopupGlobalConfig.getApplication().getResources();
    }

    public static CharSequence getText(@StringRes int resId) {
        return getResources().getText(resId);
    }

    public static String getString(@StringRes int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return getResources().getDrawable(resId);
    }

    public static int getDimensionPixelSize(@DimenRes int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public static int dip2px(float dip) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 10.3 dp at density 3 gives
        // 30.9 + 0.5 = 31.4, which becomes 31 px.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Runs the runnable once, after the view's next global layout.
     */
    public static void runOnViewGlobalLayout(final View view, final Runnable runnable) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed before the runnable runs, so a layout triggered
                        // by the runnable does not call it again.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        runnable.run();
                    }
                });
    }
}
