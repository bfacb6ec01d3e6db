/*
 * Sets the right padding of the snack bar's content row by whether a close icon is shown, and
 * keeps the other three paddings as they are. It does nothing if the popup view or the content row
 * is missing.
 */
package com.kwai.library.widget.popup.snackbar.style;

import android.view.View;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.snackbar.KwaiSnackBar;
import com.velbeno.utility.ViewUtil;

public class CloseIconStyle implements StyleInterceptor {

    @Override
    public void apply(KwaiSnackBar snackBar) {
        if (snackBar.getPopupView() == null) {
            return;
        }

        //no close icon,the padding is 19dp;
        //else the padding is ,16dp;
        int paddingRight;
        // The icon counts as shown only when the layout has the close view and the builder asks
        // for it; either one alone gives the wider 19dp padding.
        boolean isShowCloseIcon = snackBar.getPopupView().findViewById(R.id.iv_close) != null
                && snackBar.getBuilder().isShowCloseIcon();
        paddingRight = ViewUtil.dip2px(snackBar.getPopupView().getContext().getApplicationContext(),
                isShowCloseIcon ? 16f : 19f);

        View contentView = snackBar.getPopupView().findViewById(R.id.ll_snack_content);
        if (contentView == null) {
            return;
        }

        contentView.setPadding(
                contentView.getPaddingLeft(),
                contentView.getPaddingTop(),
                paddingRight,
                contentView.getPaddingBottom()
        );
    }

}
