/*
 * Supplies presets for KwaiSheet builders: a list-dialog style that fills in a default adapter,
 * item layout and container layout, plus the slide-in and slide-out animators that the
 * KwaiSheet.Builder constructor installs.
 */
package com.kwai.library.widget.popup.sheet;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.common.PopupInterface;

@SuppressWarnings("unchecked")
public class SheetBuilderFactory {

    /**
     * Only unset values are replaced: a null adapter becomes a SheetListSimpleAdapter over this
     * builder, and an item layout of -1 becomes sheet_list_item_view. Values the caller already
     * set are kept.
     */
    public static <T extends KwaiSheet.Builder> T applySheetListDialogStyle(T builder) {
        if (builder.mAdapter == null) {
            builder.setAdapter(new SheetListSimpleAdapter(builder));
        }
        if (builder.mSheetItemLayout == -1) {
            builder.setSheetItemLayout(R.layout.sheet_list_item_view);
        }
        return
            (T) builder
                .setAdapter(builder.mAdapter)
                .setSheetItemLayout(builder.mSheetItemLayout)
                .setOnViewStateCallback(
                    new PopupInterface.OnViewStateCallbackInflateAdapter(
                        R.layout.sheet_list_layout_view));
    }

    public static  PopupInterface.OnAnimatorCallback
    createBottomSlideInAnimator(final int duration) {
        // Animates translationY from the view's measured height to 0, so the view rises from just
        // below its resting place.
        return (view, listener) -> {
            Animator animator = ObjectAnimator.ofFloat(
                view, View.TRANSLATION_Y,
                new float[]{view.getMeasuredHeight(), 0})
                .setDuration(duration);
            if (listener != null) {
                animator.addListener(listener);
            }
            animator.start();
        };
    }

    public static PopupInterface.OnAnimatorCallback
        createBottomSlideOutAnimator(final int duration) {
        return (view, listener) -> {
            // Given a single target value, ObjectAnimator starts from the current translationY and
            // moves the view down by its measured height.
            final Animator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                new float[]{view.getMeasuredHeight()})
                .setDuration(duration);
            if (listener != null) {
                animator.addListener(listener);
            }
            animator.start();
        };
    }
}
