package com.kwai.library.widget.popup.snackbar;

import android.view.View;

/**
 * Called when the snack bar's button is tapped, after the bar is dismissed.
 */
public interface SnackBarButtonInterface {
    void onSnackBarButtonClick(View view);
}
