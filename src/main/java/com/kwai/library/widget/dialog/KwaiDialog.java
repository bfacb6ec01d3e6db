/*
 * Each constructor hands its arguments unchanged to the matching Dialog constructor; the class
 * adds no state or behaviour of its own.
 */
package com.kwai.library.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base dialog of the list and grid dialog builders.
 */
public class KwaiDialog extends Dialog {

    public KwaiDialog(@NonNull Context context) {
        super(context);
    }

    public KwaiDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Protected, so only subclasses can pass the cancelable flag and cancel listener here.
     */
    protected KwaiDialog(@NonNull Context context, boolean cancelable,
            @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
