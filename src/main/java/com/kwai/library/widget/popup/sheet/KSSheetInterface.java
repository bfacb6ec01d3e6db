package com.kwai.library.widget.popup.sheet;

import android.view.View;

/**
 * Callbacks of a sheet's items and its footer button.
 */
public final class KSSheetInterface {

    private KSSheetInterface() {
    }

    public interface ItemCallback {
        void onClick(KwaiSheet sheet, View itemView, int position);
    }

    public interface ButtonCallback {
        void onClick(KwaiSheet sheet, View buttonView);
    }
}
