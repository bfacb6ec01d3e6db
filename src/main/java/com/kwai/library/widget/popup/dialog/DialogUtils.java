/*
 * Shows dialogs in a few fixed styles from a caller's KSDialog.Builder and supplies default enter
 * and exit animations. Each show method configures the builder, either with a title adjustment or
 * with a list adapter and item layout, and passes a layout resource to showDialog. showDialog adds
 * the general style, installs a view callback that inflates that layout, and shows the dialog. The
 * animators are returned as callbacks that run only when they are invoked with a content view.
 */
package com.kwai.library.widget.popup.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.common.PopupInterface;
import com.kwai.library.widget.popup.dialog.adapter.ListButtonAdapter;
import com.kwai.library.widget.popup.dialog.adapter.ListSimpleAdapter;
import com.kwai.library.widget.popup.dialog.adjust.AdjustGeneralStyle;
import com.kwai.library.widget.popup.dialog.adjust.AdjustTitleLayout;

/**
 * <p> 演示如何用 dialog 的 builder 工具类快捷构建一些常用样式的 Dialog </p>
 */
@Deprecated public class DialogUtils {

    private DialogUtils() {

    }

    public static KSDialog showSimpleDialog(KSDialog.Builder builder) {
        return showDialog(builder.addAdjustStyles(new AdjustTitleLayout()),
                R.layout.dialog_layout_simple);
    }

    public static KSDialog showInputDialog(KSDialog.Builder builder) {
        return showDialog(builder.addAdjustStyles(new AdjustTitleLayout()),
                R.layout.dialog_layout_input);
    }

    public static KSDialog showBigIconDialog(KSDialog.Builder builder) {
        return showDialog(builder.addAdjustStyles(new AdjustTitleLayout()),
                R.layout.dialog_layout_big_icon);
    }

    /**
     * The list adapter is given the same builder it is set on; unlike the three styles above, no
     * title-layout adjustment is added.
     */
    public static KSDialog showListDialog(KSDialog.Builder builder) {
        return showDialog(
                builder.setAdapter(new ListSimpleAdapter(builder))
                        .setListItemLayout(R.layout.dialog_list_item_view),
                R.layout.dialog_layout_list);
    }

    /**
     * Touching outside does not cancel this dialog.
     */
    public static KSDialog showListButtonDialog(KSDialog.Builder builder) {
        return showDialog(
                builder.setAdapter(new ListButtonAdapter(builder))
                        .setListItemLayout(R.layout.dialog_list_button_item_view)
                        .setCanceledOnTouchOutside(false),
                R.layout.dialog_layout_list_button);
    }

    /**
     * The layout is inflated with attachToRoot false, so the container only supplies layout
     * parameters and the returned view becomes the dialog content. The result of show() is cast to
     * KSDialog, which holds only if the builder produces one.
     */
    public static KSDialog showDialog(KSDialog.Builder builder, int layoutResId) {
        return (KSDialog) builder.addAdjustStyles(new AdjustGeneralStyle())
                .setOnViewStateCallback((popup, inflater, container, savedViewState) ->
                        inflater.inflate(layoutResId, container, false))
                .show();
    }

    public static PopupInterface.OnAnimatorCallback getDefaultInAnimator() {
        // Fades the content from transparent to opaque and scales it from 80% to full size, and
        // fades its parent in at the same time, all over 300 ms. The parent cast requires the
        // content view to already sit inside a parent View.
        return (contentView, listener) -> {
            ObjectAnimator alphaIn = ObjectAnimator.ofFloat(contentView, View.ALPHA, 0f, 1f);
            ObjectAnimator scaleInX = ObjectAnimator.ofFloat(contentView, View.SCALE_X, .8f, 1f);
            ObjectAnimator scaleInY = ObjectAnimator.ofFloat(contentView, View.SCALE_Y, .8f, 1f);
            ObjectAnimator alphaInBg = ObjectAnimator.ofFloat((View) contentView.getParent(),
                    View.ALPHA, 0f, 1f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(alphaIn, scaleInX, scaleInY, alphaInBg);
            animatorSet.setDuration(300);
            animatorSet.setInterpolator(new DecelerateInterpolator(1.5f));
            // The listener is attached before start() so that it also receives the start callback.
            if (listener != null) {
                animatorSet.addListener(listener);
            }
            animatorSet.start();
        };
    }

    public static PopupInterface.OnAnimatorCallback getDefaultOutAnimator() {
        // Mirrors the enter animation but is shorter, at 240 ms: content and parent fade to
        // transparent and the content shrinks to 80%, using the same decelerating curve.
        return (contentView, listener) -> {
            ObjectAnimator alphaOut = ObjectAnimator.ofFloat(contentView, View.ALPHA, 1f, 0f);
            ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(contentView, View.SCALE_X, 1f, .8f);
            ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(contentView, View.SCALE_Y, 1f, .8f);
            ObjectAnimator alphaOutBg = ObjectAnimator.ofFloat((View) contentView.getParent(),
                    View.ALPHA, 1f, 0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(alphaOut, scaleOutX, scaleOutY, alphaOutBg);
            animatorSet.setDuration(240);
            animatorSet.setInterpolator(new DecelerateInterpolator(1.5f));
            if (listener != null) {
                animatorSet.addListener(listener);
            }
            animatorSet.start();
        };
    }

}
