/*
 * Centers the dialog's guide-line view inside its PopupRootLayout parent by shifting the whole
 * popup view after the next layout pass, and does nothing if the popup lacks that parent or the
 * guide line.
 */
package com.kwai.library.widget.popup.dialog.adjust;

import android.view.View;
import android.view.ViewTreeObserver;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.common.PopupRootLayout;
import com.kwai.library.widget.popup.dialog.KSDialog;

public class AdjustCenterStyle implements AdjustStyle<KSDialog> {

    @Override
    public void apply(KSDialog dialog) {
        final View rootView = dialog.getPopupView();
        if (rootView == null || !(rootView.getParent() instanceof PopupRootLayout)) return;

        final PopupRootLayout parent = (PopupRootLayout) rootView.getParent();
        final View guideLine = rootView.findViewById(R.id.guide_line);
        if (guideLine == null) return;
        guideLine.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the shift happen once; later layouts would
                // otherwise keep adding offsets.
                guideLine.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] locations = new int[2];
                guideLine.getLocationInWindow(locations);
                float parentCenterX = (parent.getWidth() - guideLine.getWidth()) / 2.f;
                float parentCenterY = (parent.getHeight() - guideLine.getHeight()) / 2.f;
                // Adds the gap to the existing translation: a 1080 px parent and a 600 px guide
                // give 240, so a guide at window x 300 moves the popup by -60.
                rootView.setTranslationX(parentCenterX - locations[0] + rootView.getTranslationX());
                rootView.setTranslationY(parentCenterY - locations[1] + rootView.getTranslationY());
            }
        });
    }
}
