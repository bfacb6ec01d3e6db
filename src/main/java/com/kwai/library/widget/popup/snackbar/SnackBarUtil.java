/*
 * Prepares a KwaiSnackBar.Builder with the default snack bar look, either plain or with a shadow.
 * Both methods set snack_bar_layout and register the attribute, icon and close icon interceptors
 * in that order. They differ only in the style resource and the shadow flag.
 */
package com.kwai.library.widget.popup.snackbar;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.common.PopupInterface;
import com.kwai.library.widget.popup.snackbar.style.CloseIconStyle;
import com.kwai.library.widget.popup.snackbar.style.IconStyle;
import com.kwai.library.widget.popup.snackbar.style.SnackBarAttrStyle;

public class SnackBarUtil {

    public static KwaiSnackBar.Builder apply(KwaiSnackBar.Builder builder) {
        return
            (KwaiSnackBar.Builder) builder
                .setStyleResId(R.style.kwai_style_snackbar_default)
                .addStyleInterceptorList(new SnackBarAttrStyle())
                .addStyleInterceptorList(new IconStyle())
                .addStyleInterceptorList(new CloseIconStyle())
                .setOnViewStateCallback(new PopupInterface.OnViewStateCallbackInflateAdapter(R.layout.snack_bar_layout));
    }

    public static KwaiSnackBar.Builder applyWithShadow(KwaiSnackBar.Builder builder) {
        return (KwaiSnackBar.Builder) builder
            .setShowShadow(true)
            .setStyleResId(R.style.kwai_style_snackbar_shadow)
            .addStyleInterceptorList(new SnackBarAttrStyle())
            .addStyleInterceptorList(new IconStyle())
            .addStyleInterceptorList(new CloseIconStyle())
            .setOnViewStateCallback(new PopupInterface.OnViewStateCallbackInflateAdapter(R.layout.snack_bar_layout));
    }
}
