/*
 * Keeps at most one dialog in a static field: showing replaces the earlier one, and dismissDialog
 * closes it and clears the field.
 */
package com.velbeno.upgrade.impl;

import android.app.Dialog;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

/**
 * A spinner over the current activity while the upgrade check runs.
 */
public class UpgradeLoadingDialog {
    private static Dialog sDialog;

    public static void showDialog() {
        FragmentActivity activity = UpgradeGlobalHolder.getUpgradeActivityHolder().getCurrentActivity();
        // With no usable activity nothing is shown, and an earlier dialog stays as it was.
        if (ActivityStateHelper.activityIsNotAvailable(activity)) {
            return;
        }
        dismissDialog();
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        // Back and outside taps cannot close it, so only dismissDialog does.
        dialog.setCancelable(false);
        dialog.show();
        sDialog = dialog;
    }

    public static void dismissDialog() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            sDialog = null;
        }
    }
}
