/*
 * Applies the default dialog adjustments in order: touch-outside handling, the content shadow,
 * then the button bar. The button bar step shows the vertical divider only when both positive and
 * negative buttons are VISIBLE, and hides the horizontal divider and the whole button row only
 * when both are GONE.
 */
package com.kwai.library.widget.popup.dialog.adjust;

import android.view.View;
import android.view.ViewGroup;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.dialog.KSDialog;

public class AdjustGeneralStyle implements AdjustStyle<KSDialog> {

    @Override
    public void apply(KSDialog dialog) {
        new AdjustTouchOutsideStyle().apply(dialog);
        new AdjustContentShadowStyle().apply(dialog);
        adjustButtonView(dialog);
    }

    private void adjustButtonView(KSDialog dialog) {
        final View rootView = dialog.getPopupView();
        if (rootView == null) {
            return;
        }

        final View positive = rootView.findViewById(R.id.positive);
        final View negative = rootView.findViewById(R.id.negative);
        ViewGroup button = rootView.findViewById(R.id.button);
        // All three views are needed; a layout missing any of them gets no button adjustment.
        if (positive == null || negative == null || button == null) return;
        View verticalDivider = button.findViewById(R.id.vertical_divider);
        if (verticalDivider != null) {
            if (positive.getVisibility() == View.VISIBLE && negative.getVisibility() == View.VISIBLE) {
                verticalDivider.setVisibility(View.VISIBLE);
            } else {
                verticalDivider.setVisibility(View.GONE);
            }
        }

        View horizontalDivider = button.findViewById(R.id.horizontal_divider);
        if (horizontalDivider != null) {
            if (positive.getVisibility() == View.GONE && negative.getVisibility() == View.GONE) {
                horizontalDivider.setVisibility(View.GONE);
            } else {
                horizontalDivider.setVisibility(View.VISIBLE);
            }
        }

        // Only GONE counts here, so an INVISIBLE button keeps the row, and this step never makes a
        // hidden row visible again.
        if (positive.getVisibility() == View.GONE && negative.getVisibility() == View.GONE) {
            button.setVisibility(View.GONE);
        }
    }
}
