/*
 * Drives an app upgrade from an upgrade result to a shown dialog, and reports each stage and the
 * end to the caller's listeners. The three public entry points all run initUpgrade first. It
 * stores the config and listeners, stops at once when Wi-Fi is required but absent, and otherwise
 * marks the flow active. The whole-process entry then asks UpgradeRequester, which answers through
 * onCheckUpgradeResult. continueUpgradeAfterGetUpgradeResult filters the result and may download a
 * picture or video. showDialog then either shows the dialog or waits for a suitable activity
 * through lifecycle callbacks. mIsUpgradeInProcess is shared state: it is cleared on finish or
 * cancel, and late callbacks return early once it is false.
 */
package com.velbeno.upgrade.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.kwai.middleware.azeroth.Azeroth;
import com.velbeno.upgrade.CheckUpgradeResultListener;
import com.velbeno.upgrade.R;
import com.velbeno.upgrade.UpgradeConfig;
import com.velbeno.upgrade.UpgradeProcessListener;
import com.velbeno.upgrade.UpgradeViewProvider;
import com.velbeno.upgrade.model.UpgradeResultInfo;
import com.velbeno.upgrade.network.DownloadFileListener;

import java.io.File;

/**
 * 实现app升级中的各种逻辑，以及在升级各个阶段回调接口返回控制权给调用者，提供停止取消升级流程的方法
 *
 */
public class UpgradeHandler implements CheckUpgradeResultListener {

    /**
     * Preference key for when the dialog was last shown; the interval check reads it and
     * showDialog writes it just before creating a dialog.
     */
    private static final String PREFERENCE_LAST_SHOW_UPGRADE_TIME_KEY = "last_show_upgrade_time";
    /**
     * Preference key caching the first-seen time, used as the install time when the config gives
     * none; it is written the first time the install-age check finds nothing stored.
     */
    private static final String PREFERENCE_FIRST_INSTALL_TIME_KEY = "first_install_time";
    private UpgradeConfig mUpgradeConfig;
    private UpgradeProcessListener mUpgradeProcessListener;
    private UpgradeViewProvider mUpgradeViewProvider;
    private UpgradeFinishedListener mUpgradeFinishedListener;
    private UpgradeResultInfo mUpgradeResultInfo;
    /**
     * Bound to the main looper, so listener callbacks and dialog display posted from download
     * callbacks run on the UI thread whatever thread they fire on.
     */
    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Assigned only in continueUpgradeAfterGetUpgradeResult before the time checks; those checks
     * and showDialog read it, so they rely on that assignment happening first.
     */
    private SharedPreferences mPreference;
    /**
     * True from a successful initUpgrade until the flow finishes or is cancelled; posted and async
     * callbacks check it to drop work after that.
     */
    private boolean mIsUpgradeInProcess = false;
    private UpgradeDialog mUpgradeDialog;
    /**
     * False when the built-in content view is used; only then is media downloaded before showing.
     */
    private boolean mIsCustomizedContentView;
    /**
     * Non-null only while waiting for a suitable activity; kept so it is registered once and can
     * be unregistered later.
     */
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;

    /**
     * 直接显示升级对话框
     *
     * @param upgradeResultInfo 升级所有信息
     * @param config            升级配置
     * @param upgradeListener   各个阶段回调
     * @param provider          升级提示UI自定义
     * @param finishedListener  升级流程结束时回调
     */
    public void showUpgradeDialog(UpgradeResultInfo upgradeResultInfo, UpgradeConfig config, UpgradeProcessListener upgradeListener, UpgradeViewProvider provider, UpgradeFinishedListener finishedListener) {
        // An early return means the Wi-Fi rule failed and the finished callbacks were already
        // posted.
        if (!initUpgrade(config, upgradeListener, provider, finishedListener)) {
            return;
        }
        // Passing false skips the show-interval and install-age checks, so a non-forced dialog can
        // appear right after an earlier one.
        continueUpgradeAfterGetUpgradeResult(upgradeResultInfo, false);
    }

    /**
     * 检查是否进行升级，条件满足则显示升级对话框
     *
     * @param upgradeResultInfo 升级所有信息
     * @param config            升级配置
     * @param upgradeListener   各个阶段回调
     * @param provider          升级提示UI自定义
     * @param finishedListener  升级流程结束时回调
     */
    public void checkAndShowUpgradeDialog(UpgradeResultInfo upgradeResultInfo, UpgradeConfig config, UpgradeProcessListener upgradeListener, UpgradeViewProvider provider, UpgradeFinishedListener finishedListener) {
        if (!initUpgrade(config, upgradeListener, provider, finishedListener)) {
            return;
        }
        // Passing true applies the interval and install-age checks to non-forced upgrades.
        continueUpgradeAfterGetUpgradeResult(upgradeResultInfo, true);
    }

    /**
     * 开始后台网络请求，请求升级接口，根据返回的升级所有信息，满足升级条件则显示升级对话框
     * <p>
     * 如果对于显示升级提示框有自定义需求，可自定义{@link UpgradeViewProvider}
     *
     * @param config           升级配置
     * @param upgradeListener  各个阶段回调
     * @param provider         升级提示UI自定义
     * @param finishedListener 升级流程结束时回调
     */
    public void startWholeUpgradeProcess(UpgradeConfig config, UpgradeProcessListener upgradeListener, UpgradeViewProvider provider, UpgradeFinishedListener finishedListener) {
        if (!initUpgrade(config, upgradeListener, provider, finishedListener)) {
            return;
        }
        // The network result arrives later in onCheckUpgradeResult, which treats it as an auto
        // check.
        UpgradeRequester.request(this, config.mUseHttps);
        // The loading dialog is dismissed later by notifyUpgradeFinished, cancelUpgrade or
        // showDialog.
        if (mUpgradeConfig.mShowLoadingDialog) {
            UpgradeLoadingDialog.showDialog();
        }
    }

    /**
     * Returns false only when Wi-Fi is required but not connected; finish code 1 is then reported
     * and the flag is cleared. The config must be non-null, because its fields are read directly.
     */
    private boolean initUpgrade(UpgradeConfig config, UpgradeProcessListener upgradeListener, UpgradeViewProvider provider, UpgradeFinishedListener finishedListener) {
        mUpgradeConfig = config;
        mUpgradeProcessListener = upgradeListener;
        mUpgradeViewProvider = provider;
        mUpgradeFinishedListener = finishedListener;
        // A null provider selects the default content view, which also turns on media pre-download
        // in showUpgradeDialog.
        if (mUpgradeViewProvider == null) {
            mUpgradeViewProvider = new UpgradeDialogContentView();
            mIsCustomizedContentView = false;
        } else {
            mIsCustomizedContentView = true;
        }
        if (mUpgradeConfig.mIsUpgradeOnlyInWifi && !isWifiConnected()) {
            notifyUpgradeFinished(1);
            return false;
        }
        mIsUpgradeInProcess = true;
        // Clearing the previous result makes cancelUpgrade treat a new flow as non-forced until a
        // result arrives.
        mUpgradeResultInfo = null;
        // Only a non-null directory overrides where packages and media files are stored.
        if (mUpgradeConfig.mDownloadDirectory != null) {
            UpgradePackageHelper.setPackageDownloadDirector(mUpgradeConfig.mDownloadDirectory);
        }
        return true;
    }

    /**
     * 直接停止当前的升级流程
     *
     * @return true：成功停止当前流程，false：停止当前流程失败，终端强更中无法中断
     */
    public boolean cancelUpgrade() {
        // With no flow running there is nothing to stop, so this counts as success.
        if (!mIsUpgradeInProcess) {
            return true;
        }
        // Once a forced result is known the flow cannot be cancelled and keeps running.
        if (mUpgradeResultInfo != null && mUpgradeResultInfo.mForceUpgrade) {
            return false;
        }
        // Clearing the flag first makes any showDialog still posted from a download callback
        // return without showing.
        mIsUpgradeInProcess = false;
        unregisterActivityLifecycleCallbacks();
        if (mUpgradeDialog != null) {
            mUpgradeDialog.cancelDialog();
            mUpgradeDialog = null;
        }
        if (mUpgradeConfig.mShowLoadingDialog) {
            UpgradeLoadingDialog.dismissDialog();
        }
        // Only the finished listener is told; unlike notifyUpgradeFinished, no finish code goes to
        // the process listener.
        notifyUpgradeFinishedListener();
        return true;
    }

    @Override
    public void onCheckUpgradeResult(UpgradeResultInfo upgradeResultInfo, Throwable e) {
        continueUpgradeAfterGetUpgradeResult(upgradeResultInfo, true);
    }

    private void continueUpgradeAfterGetUpgradeResult(UpgradeResultInfo upgradeResultInfo, boolean isAutoCheck) {
        // Drops results that arrive after a cancel or finish.
        if (!mIsUpgradeInProcess) {
            return;
        }
        // Code 2 covers missing data here and also a missing download URL further down.
        if (upgradeResultInfo == null) {
            if (mUpgradeConfig.mShowLoadingDialog) {
                FragmentActivity fragmentActivity = UpgradeGlobalHolder.getUpgradeActivityHolder().getCurrentActivity();
                if (fragmentActivity != null) {
                    Toast.makeText(fragmentActivity, fragmentActivity.getResources().getString(R.string.upgrade_data_error), Toast.LENGTH_SHORT).show();
                }
            }
            notifyUpgradeFinished(2);
            return;
        }
        // The listener sees every non-null result, including ones rejected afterwards.
        if (mUpgradeProcessListener != null) {
            mUpgradeProcessListener.onGetUpgradeResult(upgradeResultInfo);
        }
        mUpgradeResultInfo = upgradeResultInfo;
        // Code 3 means the result says no upgrade is available.
        if (!upgradeResultInfo.mCanUpgrade) {
            if (mUpgradeConfig.mShowLoadingDialog) {
                FragmentActivity fragmentActivity = UpgradeGlobalHolder.getUpgradeActivityHolder().getCurrentActivity();
                if (fragmentActivity != null) {
                    Toast.makeText(fragmentActivity, fragmentActivity.getResources().getString(R.string.no_need_upgrade), Toast.LENGTH_SHORT).show();
                }
            }
            notifyUpgradeFinished(3);
            return;
        }

        int appVersionCode = 0;
        String appVersion = Azeroth.get().getCommonParams().getAppVersion();
        String[] digitVersion = appVersion.split("\\.");
        if (digitVersion != null && digitVersion.length == 4) {
            try {
                appVersionCode = Integer.parseInt(digitVersion[3]);
            } catch (NumberFormatException ignored) {
            }
        }
        // Code 14 applies when the new code is not positive or is below the current one; an equal
        // code passes. With current 456, a new code of 456 continues and 455 stops.
        if (mUpgradeResultInfo.mNewVersionCode <= 0 || mUpgradeResultInfo.mNewVersionCode < appVersionCode) {
            notifyUpgradeFinished(14);
            return;
        }

        // A direct download needs a URL; market upgrades do not.
        if (!mUpgradeResultInfo.mUseMarket && TextUtils.isEmpty(mUpgradeResultInfo.mDownloadUrl)) {
            notifyUpgradeFinished(2);
            return;
        }

        // Must be set before the time checks and showDialog, which read and write it.
        mPreference = UpgradePreference.getPreference();

        // Forced upgrades and direct calls skip both timing gates. The interval is checked first
        // (code 4) and install age second (code 13).
        if (!mUpgradeResultInfo.mForceUpgrade && isAutoCheck) {
            if (!isLastShowUpgradeLongTimeAgo()) {
                notifyUpgradeFinished(4);
                return;
            }
            if (!isAppInstalledLongTimeAgo()) {
                notifyUpgradeFinished(13);
                return;
            }
        }
        showUpgradeDialog();
    }

    private boolean isAppInstalledLongTimeAgo() {
        // A negative value disables the gate; zero falls back to the config value.
        long needInstallTime = mUpgradeResultInfo.mUpgradeNeedStartupTime;
        if (needInstallTime < 0) {
            return true;
        }
        if (needInstallTime == 0) {
            needInstallTime = mUpgradeConfig.mUpgradeNeedStartupTime;
        }
        long curAppTime = System.currentTimeMillis();
        long firstInstallTime = mUpgradeConfig.mAppFirstInstallTime;
        // Install time comes from the config, then the stored preference, then now (which is
        // stored). On a first run the elapsed time is therefore 0, and any positive requirement
        // fails.
        if (firstInstallTime == 0) {
            firstInstallTime = mPreference.getLong(PREFERENCE_FIRST_INSTALL_TIME_KEY, 0);
        }
        if (firstInstallTime == 0) {
            firstInstallTime = System.currentTimeMillis();
            SharedPreferences.Editor editor = mPreference.edit();
            editor.putLong(PREFERENCE_FIRST_INSTALL_TIME_KEY, firstInstallTime);
            editor.apply();
        }
        // Reached only after the install time has been recorded, so a fallback requirement of zero
        // or less still stores the first-seen time.
        if (needInstallTime <= 0) {
            return true;
        }
        // The comparison is strict: with a requirement of 86,400,000 ms, an install 90,000,000 ms
        // ago passes.
        return curAppTime - firstInstallTime > needInstallTime;
    }

    private boolean isLastShowUpgradeLongTimeAgo() {
        long lastShowUpgradeTime = mPreference.getLong(PREFERENCE_LAST_SHOW_UPGRADE_TIME_KEY, 0);
        // With no stored time the default 0 makes the elapsed value the full current epoch millis,
        // so the first check passes unless the interval is at least that large.
        return (System.currentTimeMillis() - lastShowUpgradeTime) > mUpgradeConfig.mShowUpgradeDialogInterval;
    }

    private void showUpgradeDialog() {
        // Custom providers get the result as is; the default view first waits for its media.
        if (!mIsCustomizedContentView && needDownloadMediaResource()) {
            downloadMediaResource();
        } else {
            showDialog();
        }
    }

    // media type 1 is a picture, 2 is a video
    private boolean needDownloadMediaResource() {
        // Needs both a supported type and a non-empty media URL.
        return (mUpgradeResultInfo.mUpgradeMediaType == 1
                || mUpgradeResultInfo.mUpgradeMediaType == 2)
                && !TextUtils.isEmpty(mUpgradeResultInfo.mUpgradeMediaUrl);
    }

    private void downloadMediaResource() {
        Log.d("UpgradeM", "downloadMediaResource:" + mUpgradeResultInfo.mDownloadUrl);
        // Saves the media in the download directory under a name built from the new version name.
        // The dialog is posted on error, completion or cancel, so a failed download still shows
        // it, just without local media.
        UpgradeGlobalHolder.getDownloadFileInterfaceFactory().getInstance().download(
                mUpgradeResultInfo.mUpgradeMediaUrl,
                UpgradePackageHelper.getPackageDownloadDirectory(),
                getMediaFileName(mUpgradeResultInfo.mUpgradeMediaType),
                false,
                false,
                new DownloadFileListener() {
                    @Override
                    public void onProgress(int percent) {
                        Log.d("UpgradeM", "downloadMediaResource-onProgress:" + percent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("UpgradeM", "downloadMediaResource-onError:" + e.getMessage());
                        mMainThreadHandler.post(() -> showDialog());
                    }

                    @Override
                    public void onComplete() {
                        // Rebuilds the same path that was passed to download, so the two must stay
                        // in step.
                        String mediaLocalPath = UpgradePackageHelper.getPackageDownloadDirectory()
                                + File.separator + getMediaFileName(mUpgradeResultInfo.mUpgradeMediaType);
                        Log.d("UpgradeM", "downloadMediaResource-onComplete:" + mediaLocalPath);
                        // Swaps the shared result for a copy holding the local path before the
                        // dialog reads it.
                        rebuildUpgradeInfoWithMediaLocalPath(mediaLocalPath);
                        mMainThreadHandler.post(() -> showDialog());
                    }

                    // A pause posts nothing, so showDialog runs only on a later error, completion
                    // or cancel.
                    @Override
                    public void onPaused() {

                    }

                    @Override
                    public void onCanceled() {
                        mMainThreadHandler.post(() -> showDialog());
                    }
                });
    }

    /**
     * Every field carries over to the rebuilt result, with the local media path added.
     */
    private void rebuildUpgradeInfoWithMediaLocalPath(String path) {
        UpgradeResultInfo.Builder builder = new UpgradeResultInfo.Builder();
        builder.setCanUpgrade(mUpgradeResultInfo.mCanUpgrade)
                .setForceUpgrade(mUpgradeResultInfo.mForceUpgrade)
                .setUseMarket(mUpgradeResultInfo.mUseMarket)
                .setUpgradeTitleAndContent(mUpgradeResultInfo.mUpgradeTitle, mUpgradeResultInfo.mUpgradeContent)
                .setNewVersionInfo(mUpgradeResultInfo.mDownloadUrl, mUpgradeResultInfo.mNewVersionName, mUpgradeResultInfo.mNewVersionCode)
                .setx64DownloadUrl(mUpgradeResultInfo.mx64DownloadUrl)
                .setMediaResource(mUpgradeResultInfo.mUpgradeMediaUrl, mUpgradeResultInfo.mUpgradeMediaType)
                .setUpgradeNeedStartupTime(mUpgradeResultInfo.mUpgradeNeedStartupTime)
                .setTaskId(mUpgradeResultInfo.mTaskId)
                .setUpgradeMediaLocalPath(path);
        // Replaces the shared result, so later reads such as the force flag and the dialog data
        // use the copy.
        mUpgradeResultInfo = builder.build();
    }

    private void showDialog() {
        // Stops posted or lifecycle-triggered calls that arrive after a cancel or finish.
        if (!mIsUpgradeInProcess) {
            return;
        }
        if (mUpgradeConfig.mShowLoadingDialog) {
            UpgradeLoadingDialog.dismissDialog();
        }
        // Forced upgrades show immediately. Otherwise a blocked or missing current activity defers
        // showing until some activity starts.
        if (!mUpgradeResultInfo.mForceUpgrade && !checkActivityCanShowDialog()) {
            if (mActivityLifecycleCallbacks == null) {
                mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        // Each activity start retries; while still blocked the callback stays
                        // registered, because the null check prevents a second registration.
                        showDialog();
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
                UpgradeGlobalHolder.getApplication().registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
            }
            return;
        }
        // The dialog is being shown now, so the waiting callback is no longer needed.
        unregisterActivityLifecycleCallbacks();

        // Recording the show time restarts the interval checked on later auto checks.
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putLong(PREFERENCE_LAST_SHOW_UPGRADE_TIME_KEY, System.currentTimeMillis());
        editor.apply();
        if (mUpgradeProcessListener != null) {
            mUpgradeProcessListener.onDialogWillShow();
        }
        // A new dialog is created for each show; keeping the reference lets cancelUpgrade close
        // it.
        mUpgradeDialog = new UpgradeDialog();
        mUpgradeDialog.showDialog(mUpgradeResultInfo, mUpgradeProcessListener, mUpgradeViewProvider, mUpgradeFinishedListener, mUpgradeConfig);
    }

    private boolean checkActivityCanShowDialog() {
        // A null or empty block list allows any activity, even none. Otherwise a current activity
        // must exist and its class name must not be listed; with the list ["a.B"] and current
        // activity a.B, this returns false.
        if (mUpgradeConfig.mActivityClassNamesFroNotShowUpgradeDialog != null && mUpgradeConfig.mActivityClassNamesFroNotShowUpgradeDialog.size() != 0) {
            if (UpgradeGlobalHolder.getUpgradeActivityHolder().getCurrentActivity() != null) {
                String curActivityClassName = UpgradeGlobalHolder.getUpgradeActivityHolder().getCurrentActivity().getClass().getName();
                for (String activityGlassName : mUpgradeConfig.mActivityClassNamesFroNotShowUpgradeDialog) {
                    if (activityGlassName.equals(curActivityClassName)) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
        return true;
    }

    private void unregisterActivityLifecycleCallbacks() {
        if (mActivityLifecycleCallbacks != null) {
            // Cleared so that a later deferral registers a fresh callback.
            UpgradeGlobalHolder.getApplication().unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
            mActivityLifecycleCallbacks = null;
        }
    }

    /**
     * Finish codes used in this class: 1 Wi-Fi required, 2 bad data or missing URL, 3 no upgrade,
     * 4 shown too recently, 13 installed too recently, 14 version not newer.
     */
    private void notifyUpgradeFinished(int finishedCode) {
        mIsUpgradeInProcess = false;
        if (mUpgradeConfig.mShowLoadingDialog) {
            UpgradeLoadingDialog.dismissDialog();
        }
        notifyUpgradeFinishedListener();
        if (mUpgradeProcessListener != null) {
            // Posted after the finished-listener post, so both run later on the main thread in
            // that order.
            mMainThreadHandler.post(() -> mUpgradeProcessListener.onUpgradeFinished(finishedCode));
        }
    }

    private void notifyUpgradeFinishedListener() {
        if (mUpgradeFinishedListener != null) {
            mMainThreadHandler.post(() -> mUpgradeFinishedListener.onUpgradeFinished());
        }
    }

    /**
     * Type 1 gives versionName plus ".png"; any other type, including 2, gives ".mp4".
     */
    private String getMediaFileName(int mediaType) {
        if (mediaType == 1) {
            return mUpgradeResultInfo.mNewVersionName + ".png";
        }
        return mUpgradeResultInfo.mNewVersionName + ".mp4";
    }

    private boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) UpgradeGlobalHolder.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        boolean isWifiConnected = false;
        try {
            // A missing service, a null info or any exception from the per-type query all count as
            // not connected.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null) {
                isWifiConnected = networkInfo.isConnected();
            }
        } catch (Exception ignored) {
        }
        return isWifiConnected;
    }
}
