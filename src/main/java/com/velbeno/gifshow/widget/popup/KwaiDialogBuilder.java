package com.velbeno.gifshow.widget.popup;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.kwai.library.widget.popup.dialog.KSDialog;

/**
 * The app's dialog builder: a KSDialog.Builder with the library defaults.
 */
public class KwaiDialogBuilder extends KSDialog.Builder {

    public KwaiDialogBuilder(@NonNull Activity activity) {
        super(activity);
    }
}
