/*
 * Builds the personal-info screen: it binds account data into the layout, shows cloud-recording
 * usage, and wires the entries for account info, cloud records, about, debug, switching account
 * and quitting. Clicks and LiveData observers are registered once in initView after the binding
 * has its view models. Navigation swaps fragments in the parent manager's R.id.container, each
 * pushed onto the back stack so back returns here. Logout tears down account, IM and RTC state
 * before clearing the whole back stack and showing the login screen.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.getTAG
import com.kwai.library.meeting.basic.toSizeText
import com.kwai.library.meeting.basic.widget.dialog.applyCustomSimpleDialogStyle
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentPersonInfoBinding
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.rtc.Rtc
import com.kwai.library.meeting.core.ui.DebugActivity
import com.kwai.library.meeting.core.viewmodels.AccountViewModel
import com.kwai.library.meeting.core.viewmodels.CloudRecordViewModel
import com.kwai.library.meeting.core.viewmodels.ImViewModel
import com.kwai.library.meeting.core.viewmodels.UpgradeViewModel
import com.kwai.library.meeting.core.features.cloudrecord.CloudRecordWebViewActivity
import com.kwai.library.widget.popup.common.PopupInterface
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.logger.KwaiLog
import com.kwai.middleware.azeroth.Azeroth
import com.kwai.yoda.model.LaunchModel
import com.velbeno.gifshow.util.CommonUtil
import com.velbeno.upgrade.model.UpgradeResultInfo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import net.nashlegend.anypref.AnyPref

@AndroidEntryPoint
class PersonInfoFragment : Hilt_PersonInfoFragment() {
    /**
     * Hilt injects this engine holder; it is used only by logout to destroy the RTC engine.
     */
    @Inject
    lateinit var rtc: Rtc

    /**
     * The delegate inflates the binding lazily, so onCreateView only returns its root view.
     */
    private val binding: FragmentPersonInfoBinding by FragmentViewBinding(FragmentPersonInfoBinding::class.java, this)
    // upgrade
    private val upgradeViewModel: UpgradeViewModel by activityViewModels()
    /**
     * Activity-scoped, so the same instances are shared with other fragments of the hosting
     * activity.
     */
    private val imViewModel: ImViewModel by activityViewModels()
    private val accountViewModel: AccountViewModel by activityViewModels()

    /**
     * Fragment-scoped, unlike the others, so the usage stat is fetched again whenever this
     * fragment is recreated.
     */
    private val cloudRecordViewModel by viewModels<CloudRecordViewModel>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Null, so no page name is reported for this screen.
     */
    override fun getPageName(): String? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These two must come before initView, because the cloud-record click handler reads
        // binding.accountViewModel and the layout's data-binding expressions need a lifecycle
        // owner.
        binding.lifecycleOwner = this
        binding.accountViewModel = accountViewModel
        initView()
        checkCloudRecordStat()
    }

    private fun checkCloudRecordStat() {
        lifecycleScope.launch {
            // Only Success and Error change the label; any other state, such as loading, leaves
            // its visibility as it was.
            cloudRecordViewModel.checkStat().collect { state ->
                when(state) {
                    is State.Success -> {
                        // For example, totalNum 3 and a totalSize rendered by toSizeText are
                        // inserted as the two text arguments of the record_space format string.
                        binding.cloudRecordStatTextView.text = String.format(CommonUtil.string(R.string.record_space), state.data.totalNum.toString(), state.data.totalSize.toSizeText())
                        binding.cloudRecordStatTextView.isVisible = true
                    }
                    is State.Error -> {
                        binding.cloudRecordStatTextView.isVisible = false
                    }
                    else -> {}
                }
            }
        }
    }

    private fun initView() {
        binding.accountLayout.clickWithTrigger {
            showAccountInfoFragment()
        }
        binding.cloudRecordEntranceConstraintLayout.clickWithTrigger {
            // The is_test_environment preference, false by default, selects the staging base URL.
            val baseUrl = if (AnyPref.getPrefs("SHARED_PREF").getBoolean("is_test_environment", false)) {
                RECORD_URL_STAGING
            } else {
                RECORD_URL
            }
            // If the view model or the self user info is null, the safe calls yield null and the
            // text "null" is appended after the token= parameter.
            val url = baseUrl + binding.accountViewModel?.getSelfUserInfo()?.token
            // the token is kept out of the log
            KwaiLog.dm("LOG_MODULE_CLOUD_RECORD", "PersonInfoFragment", baseUrl)
            // The launch model opens the built URL with a white title over the header_black top
            // bar.
            val launchModel = LaunchModel.Builder(url).setTitleColor(Color.WHITE)
                    .setTopBarBgColor(CommonUtil.color(R.color.header_black)).build()
            CloudRecordWebViewActivity.startWebViewActivity(this.requireActivity(), launchModel)
        }
        binding.aboutConstraintLayout.clickWithTrigger {
            // 隐藏红点
            binding.redDotView.visibility = View.GONE
            showAboutFragment()
        }

        // Observers use viewLifecycleOwner so they stop with the view; null or false emissions
        // show nothing.
        upgradeViewModel.hasLatestLiveData.observe(
            viewLifecycleOwner,
            Observer { hasLatest: Boolean? ->
                if (hasLatest == true) {
                    KSDialog.Builder(requireActivity())
                        .setTitleText(R.string.upgrade_has_latest)
                        .setPositiveText(R.string.known)
                        .applyCustomSimpleDialogStyle()
                        .show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
                }
            }
        )
        // This observer only ever shows the dot and never hides it, so hiding is left to the About
        // click.
        upgradeViewModel.upgradeResultLiveData.observe(
            viewLifecycleOwner,
            Observer { upgradeResultInfo: UpgradeResultInfo? -> // 显示红点
                if (upgradeResultInfo?.mCanUpgrade == true) {
                    binding.redDotView.visibility = View.VISIBLE
                }
            }
        )
        binding.versionTextView.text = Azeroth.get().commonParams.appVersion
        // Switching account logs out straight away, while the quit button below asks for
        // confirmation first.
        binding.switchAccountConstraintLayout.clickWithTrigger { logout() }
        binding.quitButton.clickWithTrigger {
            KSDialog.Builder(requireActivity())
                .setTitleText(R.string.user_logout)
                .setContentText(R.string.user_logout_tips)
                .setPositiveText(R.string.confirm)
                .setNegativeText(R.string.cancel)
                .onPositive { dialog, which -> logout() }
                .setAddToWindow(true)
                .applyCustomSimpleDialogStyle()
                .setCancelable(true).setExcluded(PopupInterface.Excluded.NOT_AGAINST).show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
        }
        binding.backImageView.clickWithTrigger {
            goBackToProfileFragment()
        }
        // When the check fails, the debug entry keeps the visibility set in the layout and gets no
        // click handler.
        if (isInDebugInfoWhiteList()) {
            binding.debugEntranceConstraintLayout.visibility = View.VISIBLE
            binding.debugEntranceConstraintLayout.clickWithTrigger {
                DebugActivity.startActivity(requireActivity())
            }
        }
    }

    private fun isInDebugInfoWhiteList(): Boolean {
        val clientConfig = accountViewModel.getMeetingClientConfig()
        // A missing client config counts as not whitelisted.
        return clientConfig != null && clientConfig.debugInfo
    }

    private fun showAccountInfoFragment() {
        // The four animators are enter, exit, pop-enter and pop-exit, so going back slides in the
        // reverse direction.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.animator.slide_in_right,
                R.animator.slide_out_left,
                R.animator.slide_in_left,
                R.animator.slide_out_right
            )
            .replace(R.id.container, AccountInfoFragment.newInstance())
            .addToBackStack(this.getTAG())
            .commit()
    }

    private fun showAboutFragment() {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.animator.slide_in_right,
                R.animator.slide_out_left,
                R.animator.slide_in_left,
                R.animator.slide_out_right
            )
            .replace(R.id.container, AboutFragment.newInstance())
            .addToBackStack(this.getTAG())
            .commit()
    }

    /**
     * Order matters: the session, IM connection and RTC engine are released before navigation
     * changes.
     */
    private fun logout() {
        accountViewModel.logout()
        imViewModel.disconnect()
        rtc.destroyRtcEngineExt()
        // Popping with a null name and INCLUSIVE empties the entire back stack, so back cannot
        // return to any logged-in screen.
        parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // Login replaces the container without addToBackStack, so it becomes the bottom screen.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.animator.slide_in_right,
                R.animator.slide_out_left,
                R.animator.slide_in_left,
                R.animator.slide_out_right
            )
            .replace(R.id.container, LoginFragment.newInstance())
            .commit()
    }

    /**
     * Returning true marks the back press as handled after popping one entry.
     */
    override fun onBackPressed(): Boolean {
        goBackToProfileFragment()
        return true
    }

    private fun goBackToProfileFragment() {
        parentFragmentManager.popBackStack()
    }

    companion object {
        @JvmStatic
        fun newInstance() = PersonInfoFragment()
        /**
         * Base URLs for the cloud-record page; the user's token is appended to the trailing token=
         * parameter.
         */
        const val RECORD_URL = "https://meeting.example/wl/record_manager/list_h5?token="
        const val RECORD_URL_STAGING = "https://meeting-web.staging.example/wl/record_manager/list_h5?token="
    }
}
