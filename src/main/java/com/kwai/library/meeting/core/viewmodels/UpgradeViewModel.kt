/*
 * Connects the app to the velbeno upgrade library. init sets up DownloadManager once, with the
 * public Downloads directory as its target. autoCheckNewVersion and startWholeUpgradeProcess then
 * query the shared upgrade module, and each passes a fresh config from upgradeConfig. Results come
 * back on library callbacks and are pushed into the two LiveData fields with postValue. A shared
 * preference key remembers the newest version code already offered, so the automatic check shows
 * its dialog at most once per version.
 */
package com.kwai.library.meeting.core.viewmodels

import android.content.Context
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kwai.library.meeting.core.ui.upgrade.CustomDownloadNotificationPerformer
import com.kwai.library.meeting.core.ui.upgrade.CustomUpgradeViewProvider
import com.kwai.library.widget.popup.toast.ToastUtil
import com.kwai.logger.KwaiLog
import com.velbeno.download.DownloadManager
import com.velbeno.upgrade.CheckUpgradeResultListener
import com.velbeno.upgrade.UpgradeConfig
import com.velbeno.upgrade.UpgradeManager
import com.velbeno.upgrade.UpgradeProcessListener
import com.velbeno.upgrade.model.UpgradeResultInfo
import com.velbeno.utility.GlobalConfig
import javax.inject.Inject
import net.nashlegend.anypref.AnyPref

class UpgradeViewModel @Inject constructor() : ViewModel() {

    /**
     * Written only with postValue, so library callbacks can update it from any thread.
     */
    private val _upgradeResultLiveData = MutableLiveData<UpgradeResultInfo?>()
    val upgradeResultLiveData: MutableLiveData<UpgradeResultInfo?> = _upgradeResultLiveData

    /**
     * True when the last startWholeUpgradeProcess result had no upgrade available, false when one
     * was. It is null until that result arrives, and the automatic check never sets it.
     */
    private val _hasLatestLiveData = MutableLiveData<Boolean?>()
    val hasLatestLiveData: MutableLiveData<Boolean?> = _hasLatestLiveData

    /**
     * hasInit only guards init itself; the check methods never read it. hasDownload is set when an
     * APK download starts and is never reset here.
     */
    var hasInit = false
    var hasDownload = false

    fun init(context: Context) {
        if (hasInit) {
            return
        }
        // APKs are written to the shared public Downloads folder, not app-private storage.
        val downloadApkPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        DownloadManager.init(
            context, downloadApkPath,
            CustomDownloadNotificationPerformer(GlobalConfig.CONTEXT)
        )
        hasInit = true
    }

    /**
     * 自动检查新版本
     */
    fun autoCheckNewVersion(activity: FragmentActivity) {
        val upgradeModule = UpgradeManager.getInstance().upgradeModule
        upgradeModule.getCheckUpgradeResult(object : CheckUpgradeResultListener {
            override fun onCheckUpgradeResult(
                upgradeResultInfo: UpgradeResultInfo?,
                throwable: Throwable?
            ) {
                // A null result is ignored, and the throwable argument is never read.
                if (upgradeResultInfo != null) {
                    _upgradeResultLiveData.postValue(upgradeResultInfo)
                    // The dialog shows only if an upgrade is available and its version code is
                    // above the stored one, where a missing key reads as 0. For example, with 120
                    // stored, version 121 shows the dialog and stores 121; a later check that
                    // again returns 121 shows nothing.
                    if (upgradeResultInfo.mCanUpgrade && AnyPref.getPrefs("SHARED_PREF")
                            .getInt(
                                "upgrade_version_tip",
                                0
                            ) < upgradeResultInfo.mNewVersionCode
                    ) {
                        UpgradeManager.getInstance().upgradeModule.showUpgradeDialog(
                            upgradeResultInfo,
                            upgradeConfig, null,
                            CustomUpgradeViewProvider(), activity
                        )
                        // The version is stored right after the dialog is requested, whatever the
                        // user then chooses, so the same version is not offered again
                        // automatically.
                        AnyPref.getPrefs("SHARED_PREF").putInt(
                            "upgrade_version_tip",
                            upgradeResultInfo.mNewVersionCode
                        )
                    }
                }
            }
        }, true)
    }

    fun startWholeUpgradeProcess(activity: FragmentActivity, upgradeViewProvider: CustomUpgradeViewProvider) {
        val upgradeModule = UpgradeManager.getInstance().upgradeModule
        upgradeModule.startWholeUpgradeProcess(
            upgradeConfig, UpgradeProcessListenerImpl(),
            upgradeViewProvider, activity
        )
    }

    /**
     * Builds a new config on every read: an empty activity list, no loading dialog, a cancelable
     * 323dp-wide dialog, HTTPS on and the 64-bit APK off.
     */
    val upgradeConfig: UpgradeConfig
        get() {
            val activityClassNameForNotInstallApk: List<String> = ArrayList()
            return UpgradeConfig.Builder()
                .setActivityClassNameForNotInstallApk(activityClassNameForNotInstallApk)
                .setShowLoadingDialog(false)
                .setDialogCancelable(true)
                .setDialogWidthInDP(323)
                .setUseHttps(true)
                .setUse64BitApk(false)
                .build()
        }

    /**
     * Relays library progress to this view model. Five of its eight callbacks are empty.
     */
    private inner class UpgradeProcessListenerImpl : UpgradeProcessListener {
        override fun onUpgradeStart() {
        }

        override fun onGetUpgradeResult(upgradeResultInfo: UpgradeResultInfo) {
            _upgradeResultLiveData.postValue(upgradeResultInfo)
            // hasLatest is simply the inverse of mCanUpgrade.
            _hasLatestLiveData.postValue(!upgradeResultInfo.mCanUpgrade)
        }

        override fun onDialogWillShow() {
        }

        override fun onApkDownloadStart() {
            hasDownload = true
            ToastUtil.info("开始下载...")
        }

        override fun onApkDownloadProgress(progress: Int) {
        }

        override fun onApkDownloadSucceeded() {
        }

        override fun onApkWillInstall() {
        }

        override fun onUpgradeFinished(finishedReason: Int) {
            KwaiLog.dm(
                "LOG_MODULE_UPGRADE", "onUpgradeFinished",
                finishedReason.toString()
            )
            // Only reasons 2, 7, 8 and 14 get a toast. Every other code maps to null and is only
            // logged above.
            val msg: String? = when (finishedReason) {
                2 -> "从服务器获取信息失败"
                7 -> "下载失败，请重新打开APP下载"
                8 -> "升级包下载暂停"
                14 -> "下发的版本号比本地的更老，不进行更新"
                else -> null
            }
            if (!msg.isNullOrEmpty()) {
                ToastUtil.info(msg)
            }
        }
    }

}
