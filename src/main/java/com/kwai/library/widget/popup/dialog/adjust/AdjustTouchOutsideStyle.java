package com.kwai.library.widget.popup.dialog.adjust;

import android.view.View;

import com.kwai.library.widget.popup.dialog.KSDialog;

/**
 * Makes the dialog view itself take touches, so a tap on its blank parts is not counted as a tap
 * outside the dialog.
 */
public class AdjustTouchOutsideStyle implements AdjustStyle<KSDialog> {

    @Override
    public void apply(KSDialog dialog) {
        View popupView = dialog.getPopupView();
        if (popupView != null) {
            popupView.setClickable(true);
        }
    }
}
