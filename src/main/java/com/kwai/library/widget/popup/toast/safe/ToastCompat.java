package com.kwai.library.widget.popup.toast.safe;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.velbeno.utility.Log;

/**
 * A system toast whose show() never throws (a toast shown from a dead window or a bad token only
 * logs).
 */
public final class ToastCompat {
    private static final String TAG = "Popup#ToastCompat";

    private final Toast mToast;

    private ToastCompat(Toast toast) {
        mToast = toast;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        return new ToastCompat(Toast.makeText(context, text, duration));
    }

    public static ToastCompat makeText(Context context, @StringRes int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public void show() {
        try {
            mToast.show();
        } catch (RuntimeException e) {
            Log.e(TAG, "toast show failed", e);
        }
    }

    public void cancel() {
        mToast.cancel();
    }
}
