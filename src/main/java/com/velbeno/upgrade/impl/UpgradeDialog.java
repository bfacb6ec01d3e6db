/*
 * Runs one upgrade prompt and its APK download. showDialog stores its inputs, registers lifecycle
 * callbacks that show the UI on any activity resume and hide it when the hosting activity pauses,
 * then shows it at once. downloadApk either hands off to the app store or starts a
 * DownloadFileInterface task whose DownloadListenerImpl callbacks post to the main thread to
 * update mDownloadStatus, fan out to the registered DownloadListeners and report a result through
 * notifyUpgradeFinished, which fires at most once per showDialog. When the config lists activity
 * class names, installation waits until a non-listed activity is current, using a second set of
 * start callbacks. cancelDialog ends the process, removes both callback sets and cancels a running
 * download.
 */
package com.velbeno.upgrade.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.velbeno.upgrade.R;
import com.velbeno.upgrade.UpgradeConfig;
import com.velbeno.upgrade.UpgradeProcessListener;
import com.velbeno.upgrade.UpgradeViewProvider;
import com.velbeno.upgrade.model.UpgradeResultInfo;
import com.velbeno.upgrade.network.DownloadFileInterface;
import com.velbeno.upgrade.network.DownloadFileListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpgradeDialog implements UpgradeViewProvider.Callback {

    private static final String TAG = "UpgradeM";

    // download states
    private static final int DOWNLOAD_NO_STATE = 0;
    /**
     * Set when downloadApk starts a task; reset to DOWNLOAD_NO_STATE on error, cancel or
     * cancelDialog.
     */
    private static final int DOWNLOAD_DOWNLOADING = 1;
    /**
     * Set only on the main thread in onComplete; the dialog UI reads it through the delegate's
     * getDownloadStatus.
     */
    private static final int DOWNLOAD_DOWNLOADED = 2;

    private UpgradeResultInfo mUpgradeResultInfo;
    private UpgradeProcessListener mUpgradeProcessListener;
    private UpgradeViewProvider mUpgradeViewProvider;
    private UpgradeFinishedListener mUpgradeFinishedListener;
    private UpgradeConfig mUpgradeConfig;

    private DownloadFileInterface mDownloadFile;

    /**
     * Non-null from the first showDialog until dismissDialog; a repeat showDialog reuses it
     * instead of registering twice.
     */
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;
    /**
     * Registered by checkShouldInstallApk while no current activity exists or the current one is
     * excluded, and removed once an install is attempted or on cancelDialog.
     */
    private Application.ActivityLifecycleCallbacks mInstallCheckLifecycleCallbacks;

    /**
     * Always iterated over a copy, so a listener can unregister itself from inside its own
     * callback.
     */
    private List<UpgradeViewProvider.DownloadListener> mDownloadListenerList = new ArrayList<>();

    private UpgradeDialogUI.UpgradeDialogUIDelegate mUpgradeDialogUIDelegate;

    /**
     * Guards showDialogUI and dismissDialogUI so UpgradeDialogUI is never shown twice or dismissed
     * twice in a row.
     */
    private boolean mIsDialogShown;
    /**
     * The activity current when the UI was shown; only its pause hides the UI.
     */
    private Activity mShowDialogActivity;

    /**
     * True from showDialog until the first notifyUpgradeFinished or cancelDialog; download
     * callbacks that arrive while it is false are dropped.
     */
    private boolean mIsInUpgradeProcess;
    private Handler mMainThreadHandler;

    private int mDownloadStatus;
    /**
     * -1 until a download starts; cancelDialog passes it to cancel.
     */
    private int mDownloadTaskId;

    public UpgradeDialog() {
        mUpgradeDialogUIDelegate = new UpgradeDialogUIDelegateImpl();

        mMainThreadHandler = new Handler(Looper.getMainLooper());

        mDownloadStatus = DOWNLOAD_NO_STATE;
        mDownloadTaskId = -1;
    }

    /**
     * show upgrade dialog
     *
     * @param upgradeResultInfo    UpgradeResultInfo
     * @param upgradeProcessListener UpgradeProcessListener
     * @param upgradeViewProvider  UpgradeViewProvider
     * @param upgradeFinishedListener UpgradeFinishedListener
     * @param upgradeConfig UpgradeConfig
     */
    public void showDialog(UpgradeResultInfo upgradeResultInfo, UpgradeProcessListener upgradeProcessListener,
                           UpgradeViewProvider upgradeViewProvider, UpgradeFinishedListener upgradeFinishedListener,
                           UpgradeConfig upgradeConfig) {
        mUpgradeResultInfo = upgradeResultInfo;
        mUpgradeProcessListener = upgradeProcessListener;
        mUpgradeViewProvider = upgradeViewProvider;
        mUpgradeFinishedListener = upgradeFinishedListener;
        mUpgradeConfig = upgradeConfig;

        // Fetched from the factory on every showDialog call.
        mDownloadFile = UpgradeGlobalHolder.getDownloadFileInterfaceFactory().getInstance();

        // Re-arms notifyUpgradeFinished so this showDialog can report its own result.
        mIsInUpgradeProcess = true;

        if (mActivityLifecycleCallbacks == null) {
            mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Fires for every resumed activity; if the host activity paused earlier, this
                    // shows the dialog again in whichever activity resumes next.
                    showDialogUI();
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Other activities pausing leave the dialog up.
                    if (mShowDialogActivity == activity) {
                        dismissDialogUI();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            };
            UpgradeGlobalHolder.getApplication().registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        }
        // Shows right away for the current activity instead of waiting for the next resume.
        showDialogUI();
    }

    private void showDialogUI() {
        if (!mIsDialogShown) {
            mIsDialogShown = true;
            // Can be null if no FragmentActivity is current; then no pause matches and only
            // dismissDialog hides the UI.
            mShowDialogActivity = UpgradeGlobalHolder.getUpgradeActivityHolder().getCurrentActivity();
            UpgradeDialogUI.showDialog(mUpgradeDialogUIDelegate, mUpgradeConfig);
            // Records the offered version with the current time and -1 as version code; onComplete
            // saves it again with mNewVersionCode.
            UpgradePackageHelper.savePackageInfo(new UpgradePackageHelper.PackageInfo(mUpgradeResultInfo.mUpgradeTitle, mUpgradeResultInfo.mUpgradeContent,
                    mUpgradeResultInfo.mNewVersionName, System.currentTimeMillis(), -1));
        }
    }

    public void cancelDialog() {
        // Cleared first, so later notifyUpgradeFinished calls and download callbacks, including
        // the onCanceled caused below, do nothing; a cancel reports no result.
        mIsInUpgradeProcess = false;
        dismissDialog();
        unregisterActivityLifecycleCallbacks();
        // Only a running download is cancelled; a finished download is left in place.
        if (mDownloadStatus == DOWNLOAD_DOWNLOADING) {
            Log.d(TAG, "UpgradeDialog-cancelDialog, id:" + mDownloadTaskId);
            mDownloadFile.cancel(mDownloadTaskId);
            mDownloadStatus = DOWNLOAD_NO_STATE;
        }
    }

    private void dismissDialog() {
        // Unregistered before hiding so a later resume cannot show the dialog again.
        if (mActivityLifecycleCallbacks != null) {
            UpgradeGlobalHolder.getApplication().unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
            mActivityLifecycleCallbacks = null;
        }
        dismissDialogUI();
    }

    private void dismissDialogUI() {
        if (mIsDialogShown) {
            mIsDialogShown = false;
            mShowDialogActivity = null;
            UpgradeDialogUI.dismissDialog();
        }
    }

    @Override
    public void registerDownloadListener(UpgradeViewProvider.DownloadListener downloadListener) {
        mDownloadListenerList.add(downloadListener);
    }

    @Override
    public void unregisterDownloadListener(UpgradeViewProvider.DownloadListener downloadListener) {
        mDownloadListenerList.remove(downloadListener);
    }

    @Override
    public void onViewDestroyed() {

    }

    @Override
    public void downloadApk() {
        // If the market hand-off succeeds, the flow ends with result 12 and no download; if it
        // fails, the code falls through to a direct download.
        if (mUpgradeResultInfo.mUseMarket &&
                UpgradeInstallApkHelper.installFromAppstore(UpgradeGlobalHolder.getApplication().getPackageName())) {
            notifyUpgradeFinished(12);
            dismissDialog();
            return;
        }

        if (mDownloadStatus == DOWNLOAD_DOWNLOADING) {
            // already downloading, ignore this click
            return;
        }

        if (mUpgradeProcessListener != null) {
            mUpgradeProcessListener.onApkDownloadStart();
        }

        // Copied so listeners can unregister during onDownloadStart.
        List<UpgradeViewProvider.DownloadListener> copyDownloadListenerList = new ArrayList<>(mDownloadListenerList);
        for (UpgradeViewProvider.DownloadListener downloadListener : copyDownloadListenerList) {
            downloadListener.onDownloadStart();
        }

        mDownloadStatus = DOWNLOAD_DOWNLOADING;
        // Arguments are (notifyOnFinish, installOnFinish): a forced upgrade only installs; with an
        // exclusion list the downloader only notifies and installation goes through
        // checkShouldInstallApk; otherwise it does both.
        if (mUpgradeResultInfo.mForceUpgrade) {
            startDownloadApk(false, true);
        } else if (mUpgradeConfig.mActivityClassNamesFroNotInstallApk.size() > 0) {
            startDownloadApk(true, false);
        } else {
            startDownloadApk(true, true);
        }

        // A forced upgrade keeps the dialog shown during the download; other upgrades close it
        // while the download continues.
        if (!mUpgradeResultInfo.mForceUpgrade) {
            dismissDialog();
        }
    }

    @Override
    public void cancelUpgrade() {
        // A forced upgrade cannot be declined: the request is ignored and the dialog stays up.
        if (mUpgradeResultInfo.mForceUpgrade) {
            return;
        }

        dismissDialog();
        notifyUpgradeFinished(5);
    }

    @Override
    public void installApk(Context context) {
        // The path is derived from the new version name, the same value startDownloadApk uses for
        // the download file name.
        UpgradeInstallApkHelper.installLocalApk(UpgradePackageHelper.getPackageFullPathName(mUpgradeResultInfo.mNewVersionName), context);
    }

    /**
     * Installs only when a current activity exists and its class name is not in
     * mActivityClassNamesFroNotInstallApk; otherwise it registers start callbacks and retries on
     * each activity start. For example, if the excluded activity is current when the download
     * completes, nothing installs until another activity starts.
     */
    private void checkShouldInstallApk() {
        Activity activity = UpgradeGlobalHolder.getUpgradeActivityHolder().getCurrentActivity();
        if (activity == null) {
            registerActivityLifecycleCallbacks();
            return;
        }

        // Exact full-name match, so a subclass of a listed activity is not excluded.
        String activityClassName = activity.getClass().getName();
        for (String activityName : mUpgradeConfig.mActivityClassNamesFroNotInstallApk) {
            if (activityName.equals(activityClassName)) {
                registerActivityLifecycleCallbacks();
                return;
            }
        }

        // Removed before installing so later activity starts do not trigger a second install.
        unregisterActivityLifecycleCallbacks();
        final Activity finalActivity = activity;
        // Posted so the listener and the install always run on the main thread, whichever thread
        // reached this point.
        mMainThreadHandler.post(() -> {
            if (mUpgradeProcessListener != null) {
                mUpgradeProcessListener.onApkWillInstall();
            }
            UpgradePackageHelper.installDownloadedPackage(finalActivity);
        });
    }

    private void registerActivityLifecycleCallbacks() {
        // Registered once; later calls while waiting reuse the same callbacks.
        if (mInstallCheckLifecycleCallbacks == null) {
            mInstallCheckLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // Only starts trigger the retry; resumes and other events are ignored.
                    checkShouldInstallApk();
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            };
            UpgradeGlobalHolder.getApplication().registerActivityLifecycleCallbacks(mInstallCheckLifecycleCallbacks);
        }
    }

    private void unregisterActivityLifecycleCallbacks() {
        if (mInstallCheckLifecycleCallbacks != null) {
            UpgradeGlobalHolder.getApplication().unregisterActivityLifecycleCallbacks(mInstallCheckLifecycleCallbacks);
            mInstallCheckLifecycleCallbacks = null;
        }
    }

    private void startDownloadApk(boolean notifyOnFinish, boolean installOnFinish) {
        Log.d(TAG, "UpgradeDialog-startDownloadApk");
        // The returned id is kept so cancelDialog can cancel this task.
        mDownloadTaskId = mDownloadFile.download(getDownloadUrl(), UpgradePackageHelper.getPackageDownloadDirectory(),
                UpgradePackageHelper.getPackageFileName(mUpgradeResultInfo.mNewVersionName), notifyOnFinish, installOnFinish, new DownloadListenerImpl());
    }

    private String getDownloadUrl() {
        // Example: mUse64BitApk true with an empty mx64DownloadUrl falls back to mDownloadUrl.
        if (mUpgradeConfig.mUse64BitApk && !TextUtils.isEmpty(mUpgradeResultInfo.mx64DownloadUrl)) {
            return mUpgradeResultInfo.mx64DownloadUrl;
        }
        return mUpgradeResultInfo.mDownloadUrl;
    }

    private String getApkFileName() {
        // Package name and version name are joined with no separator before ".apk".
        return UpgradeGlobalHolder.getApplication().getPackageName() + mUpgradeResultInfo.mNewVersionName + ".apk";
    }

    /**
     * Reports at most once per process because the flag is cleared before any listener runs; the
     * process listener is called on the current thread, while the finished listener is posted to
     * the main thread.
     */
    private void notifyUpgradeFinished(int result) {
        if (!mIsInUpgradeProcess) {
            return;
        }

        mIsInUpgradeProcess = false;

        if (mUpgradeProcessListener != null) {
            mUpgradeProcessListener.onUpgradeFinished(result);
        }

        if (mUpgradeFinishedListener != null) {
            mMainThreadHandler.post(() -> mUpgradeFinishedListener.onUpgradeFinished());
        }
    }

    private class UpgradeDialogUIDelegateImpl implements UpgradeDialogUI.UpgradeDialogUIDelegate {

        @Override
        public UpgradeResultInfo getUpgradeResultInfo() {
            return mUpgradeResultInfo;
        }

        @Override
        public UpgradeViewProvider getUpgradeViewProvider() {
            return mUpgradeViewProvider;
        }

        @Override
        public UpgradeViewProvider.Callback getUpgradeViewProviderCallback() {
            return UpgradeDialog.this;
        }

        @Override
        public int getDownloadStatus() {
            return mDownloadStatus;
        }
    }

    private class DownloadListenerImpl implements DownloadFileListener {

        @Override
        public void onProgress(int progress) {
            // Events after the process ended, through a result or cancelDialog, are dropped.
            if (!mIsInUpgradeProcess) {
                return;
            }

            Log.d(TAG, "UpgradeDialog-DownListener:onProgress:" + progress);

            // Listeners get progress on the main thread, in posting order.
            mMainThreadHandler.post(() -> {
                List<UpgradeViewProvider.DownloadListener> copyDownloadListenerList = new ArrayList<>(mDownloadListenerList);
                for (UpgradeViewProvider.DownloadListener downloadListener : copyDownloadListenerList) {
                    downloadListener.onDownloadProcess(progress);
                }
                if (mUpgradeProcessListener != null) {
                    mUpgradeProcessListener.onApkDownloadProgress(progress);
                }
            });
        }

        @Override
        public void onPaused() {
            if (!mIsInUpgradeProcess) {
                return;
            }

            mMainThreadHandler.post(() -> {
                // Only non-forced upgrades end on pause; in a forced one mDownloadStatus stays
                // DOWNLOADING, so further download clicks are ignored.
                if (!mUpgradeResultInfo.mForceUpgrade) {
                    notifyUpgradeFinished(8);
                }
            });
        }

        @Override
        public void onError(Throwable throwable) {
            if (!mIsInUpgradeProcess) {
                return;
            }

            Log.d(TAG, "UpgradeDialog-DownListener:onError:" + throwable.getMessage());
            mMainThreadHandler.post(() -> {
                // Resetting the status lets a forced upgrade's dialog start the download again.
                mDownloadStatus = DOWNLOAD_NO_STATE;
                List<UpgradeViewProvider.DownloadListener> copyDownloadListenerList = new ArrayList<>(mDownloadListenerList);
                for (UpgradeViewProvider.DownloadListener downloadListener : copyDownloadListenerList) {
                    downloadListener.onDownloadFinished(false);
                }

                // A forced upgrade stays in progress so the download can be retried; otherwise the
                // process ends and a toast is shown if an activity is current.
                if (!mUpgradeResultInfo.mForceUpgrade) {
                    notifyUpgradeFinished(7);
                    Activity activity = UpgradeGlobalHolder.getUpgradeActivityHolder().getCurrentActivity();
                    if (activity != null) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.apk_download_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void onComplete() {
            if (!mIsInUpgradeProcess) {
                return;
            }

            Log.d(TAG, "UpgradeDialog-DownListener:onComplete");

            // Saved again, now with the real version code, before any install is attempted.
            UpgradePackageHelper.savePackageInfo(new UpgradePackageHelper.PackageInfo(mUpgradeResultInfo.mUpgradeTitle, mUpgradeResultInfo.mUpgradeContent,
                    mUpgradeResultInfo.mNewVersionName, System.currentTimeMillis(), mUpgradeResultInfo.mNewVersionCode));

            // When exclusions are configured, the install check happens here; for a non-forced
            // upgrade this is the only install path, since the download ran with installOnFinish
            // false.
            if (mUpgradeConfig.mActivityClassNamesFroNotInstallApk.size() > 0) {
                checkShouldInstallApk();
            }

            // This runs after the install check above has been called, so an install may be posted
            // before listeners learn of success.
            mMainThreadHandler.post(() -> {
                mDownloadStatus = DOWNLOAD_DOWNLOADED;
                List<UpgradeViewProvider.DownloadListener> copyDownloadListenerList = new ArrayList<>(mDownloadListenerList);
                for (UpgradeViewProvider.DownloadListener downloadListener : copyDownloadListenerList) {
                    downloadListener.onDownloadFinished(true);
                }
                if (mUpgradeProcessListener != null) {
                    mUpgradeProcessListener.onApkDownloadSucceeded();
                }
                // A forced upgrade does not end here; the dialog stays and sees
                // DOWNLOAD_DOWNLOADED through the delegate.
                if (!mUpgradeResultInfo.mForceUpgrade) {
                    notifyUpgradeFinished(0);
                }
            });
        }

        @Override
        public void onCanceled() {
            if (!mIsInUpgradeProcess) {
                return;
            }

            Log.d(TAG, "UpgradeDialog-DownListener:onCanceled");
            mMainThreadHandler.post(() -> {
                // Back to no state, so a forced upgrade can start the download again.
                mDownloadStatus = DOWNLOAD_NO_STATE;
                List<UpgradeViewProvider.DownloadListener> copyDownloadListenerList = new ArrayList<>(mDownloadListenerList);
                for (UpgradeViewProvider.DownloadListener downloadListener : copyDownloadListenerList) {
                    downloadListener.onDownloadFinished(false);
                }
                if (!mUpgradeResultInfo.mForceUpgrade) {
                    notifyUpgradeFinished(6);
                }
            });
        }
    }
}
