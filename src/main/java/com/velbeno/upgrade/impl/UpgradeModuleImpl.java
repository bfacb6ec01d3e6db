/*
 * Each flow call cancels any running flow and swaps the activity holder when an activity is given.
 * It then starts a fresh UpgradeHandler whose finish listener clears mUpgradeHandler only while it
 * is still that handler. The holder is registered in UpgradeGlobalHolder, where the flow's
 * dialogs, such as UpgradeLoadingDialog, look up the current activity. Server check results are
 * cached apart from the flows.
 */
package com.velbeno.upgrade.impl;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.velbeno.upgrade.CheckUpgradeResultListener;
import com.velbeno.upgrade.UpgradeConfig;
import com.velbeno.upgrade.UpgradeModule;
import com.velbeno.upgrade.UpgradeProcessListener;
import com.velbeno.upgrade.UpgradeViewProvider;
import com.velbeno.upgrade.model.UpgradeResultInfo;

/**
 * Runs one upgrade flow at a time through an UpgradeHandler, and keeps the activity holder that
 * the flow's dialogs show on.
 */
public class UpgradeModuleImpl implements UpgradeModule {
    /**
     * The flow now running; null before the first flow and after the running one reports its
     * finish.
     */
    private UpgradeHandler mUpgradeHandler;
    private UpgradeActivityHolderImpl mActivityHolder;
    private UpgradeResultInfo mLastResult;

    @Override
    public void startWholeUpgradeProcess(UpgradeConfig upgradeConfig,
            @Nullable UpgradeProcessListener upgradeProcessListener,
            @Nullable UpgradeViewProvider upgradeViewProvider, @Nullable FragmentActivity activity) {
        // Java evaluates the call's target before its arguments, so newHandler runs first and
        // finishedListener captures the handler just made. The same holds for the two calls below.
        newHandler(activity).startWholeUpgradeProcess(upgradeConfig, upgradeProcessListener,
                upgradeViewProvider, finishedListener());
    }

    /**
     * With latest false, a result from an earlier check of this module is given again without
     * asking the server.
     */
    @Override
    public void getCheckUpgradeResult(CheckUpgradeResultListener checkUpgradeResultListener, boolean latest) {
        if (!latest && mLastResult != null) {
            checkUpgradeResultListener.onCheckUpgradeResult(mLastResult, null);
            return;
        }
        UpgradeRequester.request((upgradeResultInfo, throwable) -> {
            // A failed request (null result) leaves the cached result unchanged.
            if (upgradeResultInfo != null) {
                mLastResult = upgradeResultInfo;
            }
            checkUpgradeResultListener.onCheckUpgradeResult(upgradeResultInfo, throwable);
        }, true);
    }

    @Override
    public void checkAndShowUpgradeDialog(UpgradeResultInfo upgradeResultInfo, UpgradeConfig upgradeConfig,
            @Nullable UpgradeProcessListener upgradeProcessListener,
            @Nullable UpgradeViewProvider upgradeViewProvider, @Nullable FragmentActivity activity) {
        newHandler(activity).checkAndShowUpgradeDialog(upgradeResultInfo, upgradeConfig,
                upgradeProcessListener, upgradeViewProvider, finishedListener());
    }

    @Override
    public void showUpgradeDialog(UpgradeResultInfo upgradeResultInfo, UpgradeConfig upgradeConfig,
            @Nullable UpgradeProcessListener upgradeProcessListener,
            @Nullable UpgradeViewProvider upgradeViewProvider, @Nullable FragmentActivity activity) {
        newHandler(activity).showUpgradeDialog(upgradeResultInfo, upgradeConfig, upgradeProcessListener,
                upgradeViewProvider, finishedListener());
    }

    @Override
    public boolean cancelUpgrade() {
        // True when no flow is running; otherwise the running handler's own answer.
        return mUpgradeHandler == null || mUpgradeHandler.cancelUpgrade();
    }

    /**
     * A flow still running is cancelled first. The given activity becomes the current one; with
     * none, the holder follows the activities from their next start.
     */
    private UpgradeHandler newHandler(@Nullable FragmentActivity activity) {
        if (mUpgradeHandler != null) {
            mUpgradeHandler.cancelUpgrade();
        }
        // A new holder is made when none exists yet, with a null activity on the first call, or
        // whenever an activity is given. A null activity later keeps the existing holder.
        if (mActivityHolder == null || activity != null) {
            if (mActivityHolder != null) {
                // The replaced holder is destroyed before its successor is registered globally.
                mActivityHolder.destroy();
            }
            mActivityHolder = new UpgradeActivityHolderImpl(activity);
            UpgradeGlobalHolder.holdUpgradeActivityHolder(mActivityHolder);
        }
        mUpgradeHandler = new UpgradeHandler();
        return mUpgradeHandler;
    }

    private UpgradeFinishedListener finishedListener() {
        final UpgradeHandler handler = mUpgradeHandler;
        return () -> {
            // A late finish from a flow that was already replaced leaves the newer handler in
            // place.
            if (mUpgradeHandler == handler) {
                mUpgradeHandler = null;
            }
        };
    }
}
