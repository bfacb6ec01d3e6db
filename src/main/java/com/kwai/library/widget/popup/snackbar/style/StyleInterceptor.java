/*
 * Adjusts one part of a snack bar's look from its builder settings.
 */
package com.kwai.library.widget.popup.snackbar.style;

import com.kwai.library.widget.popup.snackbar.KwaiSnackBar;

public interface StyleInterceptor {

    void apply(KwaiSnackBar snackBar);

}
