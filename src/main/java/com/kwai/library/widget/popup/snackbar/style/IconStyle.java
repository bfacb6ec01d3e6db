/*
 * Rounds the snack bar's icon: a full circle when the builder asks for a circular icon, otherwise
 * four equal corners from the builder's icon radius. A missing popup view, or an icon view that is
 * not a CompatImageView, is left untouched.
 */
package com.kwai.library.widget.popup.snackbar.style;

import android.view.View;

import com.facebook.drawee.generic.RoundingParams;
import com.kwai.library.widget.compatimageview.CompatImageView;
import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.snackbar.KwaiSnackBar;

public class IconStyle implements StyleInterceptor {

    @Override
    public void apply(KwaiSnackBar snackBar) {
        if (snackBar.getPopupView() == null) {
            return;
        }
        View view = snackBar.getPopupView().findViewById(R.id.iv_icon);
        if (view instanceof CompatImageView) {
            if (snackBar.getBuilder().isIconCircle()) {
                ((CompatImageView) view).getHierarchy()
                        .setRoundingParams(RoundingParams.asCircle());
            } else {
                // The int cast drops the fraction, so a radius of 10.8 px becomes 10.0.
                float radius = (int) snackBar.getBuilder().getIconRadius();
                ((CompatImageView) view).setCompatRoundRadius(radius, radius, radius, radius);
            }
        }
    }

}
