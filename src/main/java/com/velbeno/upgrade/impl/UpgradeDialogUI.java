/*
 * Shows the upgrade content as a DialogFragment and forwards its lifecycle to the provider.
 * showDialog removes any dialog with the same tag and shows a fresh fragment. onCreateView builds
 * the content and sets cancelability, and onStart sizes the window from the configured dp width.
 * Pause, resume and cancel are forwarded to the provider or callback, and resume also refreshes
 * the view. dismissDialog dismisses by tag, and onDestroyView tears the provider down through the
 * delegate copied at creation.
 */
package com.velbeno.upgrade.impl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.velbeno.upgrade.UpgradeConfig;
import com.velbeno.upgrade.UpgradeViewProvider;
import com.velbeno.upgrade.model.UpgradeResultInfo;

/**
 * Dialog host for the upgrade UI. Its inputs live in static fields set by showDialog because
 * show() builds the fragment with no arguments; every lifecycle callback but onDestroyView returns
 * early while the delegate is null.
 */
public class UpgradeDialogUI extends DialogFragment {
    /**
     * The one tag used both to replace a showing dialog and to find it for dismissal.
     */
    private static final String UPGRADE_DIALOG_FRAGMENT_TAG = "UpgradeDialog";
    private static UpgradeDialogUIDelegate sUpgradeDialogUIDelegate;
    private static boolean sDialogCancelable;
    private static int sDialogWidthInDP;
    /**
     * Copied in onCreateView so onDestroyView can still reach the provider after dismissDialog
     * clears the static field.
     */
    private UpgradeDialogUIDelegate mUpgradeDialogUIDelegate;

    /**
     * Supplies the provider, its callback, the result data and the download status that
     * onCreateView and onResume pass to onUpdateView.
     */
    public interface UpgradeDialogUIDelegate {
        UpgradeViewProvider getUpgradeViewProvider();

        UpgradeViewProvider.Callback getUpgradeViewProviderCallback();

        UpgradeResultInfo getUpgradeResultInfo();

        int getDownloadStatus();
    }

    // 显示弹窗
    public static void showDialog(UpgradeDialogUI.UpgradeDialogUIDelegate upgradeDialogUIDelegate, UpgradeConfig upgradeConfig) {
        // The static fields are assigned before the null check, so passing null also clears the
        // stored delegate and settings.
        sUpgradeDialogUIDelegate = upgradeDialogUIDelegate;
        sDialogCancelable = upgradeConfig.mDialogCancelable;
        sDialogWidthInDP = upgradeConfig.mDialogWidthInDP;
        if (upgradeDialogUIDelegate == null) {
            return;
        }
        FragmentActivity activity = UpgradeGlobalHolder.getUpgradeActivityHolder().getCurrentActivity();
        if (ActivityStateHelper.activityIsNotAvailable(activity)) {
            return;
        }

        // Removing the previous dialog in the same transaction keeps at most one upgrade dialog
        // under this tag.
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(UPGRADE_DIALOG_FRAGMENT_TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        UpgradeDialogUI upgradeDialogUI = new UpgradeDialogUI();
        // show commits the transaction; any exception is swallowed, so a failed show leaves no
        // dialog and the caller is not told.
        try {
            upgradeDialogUI.show(ft, UPGRADE_DIALOG_FRAGMENT_TAG);
        } catch (Exception e) {
            // 显示失败时忽略
        }
    }

    // 隐藏弹窗
    public static void dismissDialog() {
        FragmentActivity activity = UpgradeGlobalHolder.getUpgradeActivityHolder().getCurrentActivity();
        // With no current activity this returns before clearing the static delegate.
        if (activity == null) {
            return;
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(UpgradeDialogUI.UPGRADE_DIALOG_FRAGMENT_TAG);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }

        // Cleared after dismissal is requested; callbacks that run afterwards on any instance see
        // null and return early, except onDestroyView, which uses the delegate its view was built with.
        sUpgradeDialogUIDelegate = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fragment created without a prior showDialog finds no delegate and shows no content.
        if (sUpgradeDialogUIDelegate == null) {
            return null;
        }
        mUpgradeDialogUIDelegate = sUpgradeDialogUIDelegate;
        FragmentActivity activity = getActivity();
        if (ActivityStateHelper.activityIsNotAvailable(activity)) return null;
        UpgradeViewProvider upgradeViewProvider = sUpgradeDialogUIDelegate.getUpgradeViewProvider();
        UpgradeResultInfo upgradeResultInfo = sUpgradeDialogUIDelegate.getUpgradeResultInfo();
        // getContentView has to come before onUpdateView, which needs the views it creates.
        View contentView = upgradeViewProvider.getContentView(activity, inflater, sUpgradeDialogUIDelegate.getUpgradeViewProviderCallback());
        upgradeViewProvider.onUpdateView(upgradeResultInfo, sUpgradeDialogUIDelegate.getDownloadStatus());

        // 强制更新时不可取消；非强制更新时按配置决定是否可取消
        setCancelable(sDialogCancelable && !upgradeResultInfo.mForceUpgrade);

        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The title feature must be requested before the dialog's content is set, which
                // DialogFragment does after this method returns.
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }
        return contentView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (sUpgradeDialogUIDelegate == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (ActivityStateHelper.activityIsNotAvailable(activity)) return;
        // Back or outside taps reach here only when the dialog is cancelable, and they end the
        // upgrade.
        sUpgradeDialogUIDelegate.getUpgradeViewProviderCallback().cancelUpgrade();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (sUpgradeDialogUIDelegate == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (ActivityStateHelper.activityIsNotAvailable(activity)) return;
        Dialog dialog = getDialog();
        if (null != dialog) {

            Window window = dialog.getWindow();
            if (null != window) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // 按配置的dp宽度设置dialog的宽度
                layoutParams.width = (int) (sDialogWidthInDP * metrics.density);
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                window.setAttributes(layoutParams);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sUpgradeDialogUIDelegate == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (ActivityStateHelper.activityIsNotAvailable(activity)) return;

        // Sets the provider's paused flag so its click handlers ignore taps.
        sUpgradeDialogUIDelegate.getUpgradeViewProvider().onFragmentPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sUpgradeDialogUIDelegate == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (ActivityStateHelper.activityIsNotAvailable(activity)) return;

        UpgradeViewProvider upgradeViewProvider = sUpgradeDialogUIDelegate.getUpgradeViewProvider();
        upgradeViewProvider.onFragmentResume();
        // Also runs on the first resume after onCreateView, and picks up a download that started
        // or finished while paused.
        upgradeViewProvider.onUpdateView(sUpgradeDialogUIDelegate.getUpgradeResultInfo(), sUpgradeDialogUIDelegate.getDownloadStatus());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the copy makes a second call return early.
        UpgradeDialogUIDelegate upgradeDialogUIDelegate = mUpgradeDialogUIDelegate;
        mUpgradeDialogUIDelegate = null;
        if (upgradeDialogUIDelegate == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (ActivityStateHelper.activityIsNotAvailable(activity)) return;

        // The provider releases its player and listener first; then the callback learns that the
        // view is gone.
        upgradeDialogUIDelegate.getUpgradeViewProvider().onDestroyView();
        upgradeDialogUIDelegate.getUpgradeViewProviderCallback().onViewDestroyed();
    }
}
