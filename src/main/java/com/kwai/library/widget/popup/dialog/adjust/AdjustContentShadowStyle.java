/*
 * Controls the bottom shadow of a PopupLayout popup: after layout it hides the shadow when the
 * layout reports no need for it, and otherwise shows it and, if the body is a DialogScrollView,
 * ties its visibility to scrolling. Popups that are not a PopupLayout or lack the shadow view are
 * left untouched.
 */
package com.kwai.library.widget.popup.dialog.adjust;

import android.view.View;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.common.DialogScrollView;
import com.kwai.library.widget.popup.common.PopupLayout;
import com.kwai.library.widget.popup.common.WidgetUtils;
import com.kwai.library.widget.popup.dialog.KSDialog;

public class AdjustContentShadowStyle implements AdjustStyle<KSDialog> {

    @Override
    public void apply(KSDialog dialog) {
        adjustContentShadow(dialog);
    }

    private void adjustContentShadow(KSDialog dialog) {
        final View popView = dialog.getPopupView();
        if (!(popView instanceof PopupLayout)) {
            return;
        }

        final View shadow = popView.findViewById(R.id.widget_popup_bottom_shadow_white);
        if (shadow == null) {
            return;
        }

        WidgetUtils.runOnViewGlobalLayout(popView, () -> {
            if (!((PopupLayout) popView).isNeedShowShadow()) {
                shadow.setVisibility(View.GONE);
            } else {
                shadow.setVisibility(View.VISIBLE);
                final View body = popView.findViewById(R.id.body);
                if (body instanceof DialogScrollView) {
                    ((DialogScrollView) body).setOnScrollChangedListener(scrollEnd -> {
                        if (scrollEnd) {
                            shadow.setVisibility(View.GONE);
                        } else {
                            shadow.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }
}
