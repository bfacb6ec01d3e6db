/*
 * Shows the about screen with the installed version, links to the service and privacy agreements,
 * and an upgrade panel driven by the activity-scoped UpgradeViewModel. When the view model reports
 * an available upgrade, the panel becomes visible and its button first requests storage permission
 * and starts an APK download. Once the download listener reports completion, the same button
 * installs the downloaded package instead. The downloadComplete flag and the button's enabled
 * state are the shared state linking the click handler to the download callbacks.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.permission.PermissionUtils
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentAboutBinding
import com.kwai.library.meeting.core.ui.base.BaseFragment
import com.kwai.library.meeting.core.viewmodels.UpgradeViewModel
import com.kwai.library.meeting.core.yoda.MeetingWebViewActivity
import com.kwai.library.widget.popup.toast.ToastUtil
import com.kwai.middleware.azeroth.Azeroth
import com.kwai.yoda.model.LaunchModel
import com.velbeno.gifshow.util.CommonUtil
import com.velbeno.upgrade.UpgradeConfig
import com.velbeno.upgrade.impl.UpgradeGlobalHolder
import com.velbeno.upgrade.impl.UpgradeInstallApkHelper
import com.velbeno.upgrade.impl.UpgradePackageHelper
import com.velbeno.upgrade.model.UpgradeResultInfo
import com.velbeno.upgrade.network.DownloadFileListener

class AboutFragment : BaseFragment() {

    internal val binding: FragmentAboutBinding by FragmentViewBinding(FragmentAboutBinding::class.java, this)

    /**
     * Set to true only in the download listener's onComplete; it decides whether a tap on the
     * upgrade button downloads or installs.
     */
    private var downloadComplete = false
    /**
     * activityViewModels returns the instance owned by the hosting activity, so the upgrade result
     * and config are shared with other fragments of that activity.
     */
    private val upgradeViewModel: UpgradeViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding delegate inflates the layout on first access, so the inflater and container
        // parameters go unused.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backImageView.clickWithTrigger {
            parentFragmentManager.popBackStack()
        }
        binding.versionTextView.text = "当前版本：${Azeroth.get().commonParams.appVersion}"

        binding.servicePolicyTextView.clickWithTrigger {
            val launchModel = LaunchModel.Builder("https://meeting.example/wl/agreement")
                .setTitleColor(Color.WHITE)
                .setTopBarBgColor(CommonUtil.color(R.color.header_black))
                .build()
            MeetingWebViewActivity.startWebViewActivity(requireActivity(), launchModel)
        }

        binding.privatePolicyTextView.clickWithTrigger {
            val launchModel = LaunchModel.Builder("https://meeting.example/wl/privacy")
                .setTitleColor(Color.WHITE)
                .setTopBarBgColor(CommonUtil.color(R.color.header_black))
                .build()
            MeetingWebViewActivity.startWebViewActivity(requireActivity(), launchModel)
        }

        // The observer is bound to viewLifecycleOwner, so it stops receiving updates when the view
        // is destroyed and is attached afresh on each onViewCreated.
        upgradeViewModel.upgradeResultLiveData.observe(viewLifecycleOwner) { info ->
            if (info != null && info.mCanUpgrade) {
                binding.newVersionTextView.text = "发现新版本：${info.mNewVersionName}"
                binding.newVersionContentTextView.text = info.mUpgradeContent
                binding.upgradeButton.clickWithTrigger {
                    // Before a download has finished, a tap asks for write storage permission and
                    // downloads; afterwards it installs the local APK whose path comes from the
                    // new version name.
                    if (!downloadComplete) {
                        PermissionUtils.requestPermissionsWithRationale(
                            requireActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                            .subscribe { granted ->
                                if (granted) {
                                    downloadApk(info)
                                    // The button stays disabled while downloading; the listener's
                                    // complete, cancel and error callbacks enable it again.
                                    binding.upgradeButton.isEnabled = false
                                } else {
                                    ToastUtil.info(R.string.remove_failed)
                                }
                            }
                    } else {
                        UpgradeInstallApkHelper.installLocalApk(
                            UpgradePackageHelper.getPackageFullPathName(
                                info.mNewVersionName
                            ), context
                        )
                    }
                }
                // Only the upgrade-available branch shows the panel; INVISIBLE in the other branch
                // hides it but keeps its layout space.
                binding.newVersionTextView.visibility = View.VISIBLE
                binding.newVersionContentScrollView.visibility = View.VISIBLE
                binding.upgradeButton.visibility = View.VISIBLE
            } else {
                binding.newVersionTextView.visibility = View.INVISIBLE
                binding.newVersionContentScrollView.visibility = View.INVISIBLE
                binding.upgradeButton.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Picks notification and install flags, for example forced upgrade gives (false, true), a
     * non-empty class-name list gives (true, false), otherwise (true, true). The forced check
     * comes first, so it wins even when the list is non-empty.
     */
    fun downloadApk(info: UpgradeResultInfo) {
        val config = upgradeViewModel.upgradeConfig
        if (info.mForceUpgrade) {
            startDownloadApk(info, false, true)
        } else if (config.mActivityClassNamesFroNotInstallApk.size > 0) {
            startDownloadApk(info, true, false)
        } else {
            startDownloadApk(info, true, true)
        }
    }

    /**
     * Start download apk
     *
     * @param showNotification Whether show notification or not
     * @param installAfterDownload Whether install apk after download or not
     */
    private fun startDownloadApk(
        upgradeResultInfo: UpgradeResultInfo,
        showNotification: Boolean, installAfterDownload: Boolean
    ) {
        // The factory supplies the download implementation; this fragment only passes the URL,
        // target directory, file name, flags and listener.
        val downloadFileInterface = UpgradeGlobalHolder.getDownloadFileInterfaceFactory()
            .instance

        downloadFileInterface.download(
            getDownloadUrl(upgradeResultInfo, upgradeViewModel.upgradeConfig),
            UpgradePackageHelper.getPackageDownloadDirectory(),
            UpgradePackageHelper.getPackageFileName(upgradeResultInfo.mNewVersionName),
            showNotification, installAfterDownload, object : DownloadFileListener {
                override fun onProgress(i: Int) {}
                override fun onComplete() {
                    downloadComplete = true
                    // Callbacks can arrive after the view is gone, so the view check keeps the
                    // binding from being touched without a view; downloadComplete is still
                    // recorded.
                    if (this@AboutFragment.view != null) binding.upgradeButton.isEnabled = true
                }

                override fun onPaused() {}
                // Cancel and error leave downloadComplete false, so the next tap starts a new
                // download rather than an install.
                override fun onCanceled() {
                    if (this@AboutFragment.view != null) binding.upgradeButton.isEnabled = true
                }

                override fun onError(throwable: Throwable) {
                    if (this@AboutFragment.view != null) binding.upgradeButton.isEnabled = true
                }
            })
    }


    /**
     * Get download Url
     */
    private fun getDownloadUrl(
        upgradeResultInfo: UpgradeResultInfo,
        upgradeConfig: UpgradeConfig
    ): String {
        // 如果使用 64 位 APK 并且有 64 位 APK 下载地址则返回 64 位 APK 的下载地址
        return if (upgradeConfig.mUse64BitApk && !TextUtils.isEmpty(upgradeResultInfo.mx64DownloadUrl)) {
            // When mUse64BitApk is true but mx64DownloadUrl is null or empty, TextUtils.isEmpty
            // fails the check and the regular mDownloadUrl is used.
            upgradeResultInfo.mx64DownloadUrl
        } else upgradeResultInfo.mDownloadUrl
    }

    override fun getPageName(): String {
        return ""
    }

    override fun onBackPressed(): Boolean {
        return false
    }


    companion object {
        /**
         * JvmStatic lets Java callers write AboutFragment.newInstance() without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(): AboutFragment = AboutFragment()
    }
}
