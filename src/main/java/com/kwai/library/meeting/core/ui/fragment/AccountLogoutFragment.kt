/*
 * Shows an account-deletion page with a back arrow and a deletion button. The deletion button
 * opens a confirmation dialog, and confirming it collects the deleteAccount flow inside
 * lifecycleScope. A Success resource runs logout(), and a Failed resource only shows its message
 * in a toast. logout() clears state through the three view models shared with the host activity,
 * empties the parent back stack and opens LoginFragment in R.id.container. Because the view models
 * are activity-scoped, the logout reaches every screen of that activity that uses them.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.widget.dialog.applyCustomSimpleDialogStyle
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentAccountLogoutBinding
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.ui.base.BaseFragment
import com.kwai.library.meeting.core.viewmodels.AccountViewModel
import com.kwai.library.meeting.core.viewmodels.ImViewModel
import com.kwai.library.meeting.core.viewmodels.RtcViewModel
import com.kwai.library.widget.popup.common.PopupInterface
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.library.widget.popup.toast.ToastUtil
import kotlinx.coroutines.flow.collect

class AccountLogoutFragment : BaseFragment() {
    private val binding: FragmentAccountLogoutBinding by FragmentViewBinding(FragmentAccountLogoutBinding::class.java, this)
    internal val accountViewModel: AccountViewModel by activityViewModels()
    private val imViewModel: ImViewModel by activityViewModels()
    private val rtcViewModel: RtcViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view comes from the binding delegate, so the inflater and container passed in are
        // not used here.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pops only this fragment, which returns to whatever screen added it to the back stack.
        binding.backImageView.clickWithTrigger {
            parentFragmentManager.popBackStack()
        }
        binding.accountLogoutButton.clickWithTrigger {
            // requireActivity throws if the fragment is no longer attached, so the dialog can only
            // be built while the page is on screen.
            KSDialog.Builder(requireActivity())
                .setTitleText("\u6ce8\u9500\u8d26\u53f7")
                .setContentText("\u60a8\u5728\u6ce8\u9500\u5e10\u53f7\u524d\uff0c\u8bf7\u786e\u8ba4\uff1a \u60a8\u7684\u5e10\u53f7\u4e2d\u6240\u5305\u542b\u7684\u6587\u4ef6\u5df2\u5f97\u5230\u59a5\u5584\u4fdd\u5b58\uff1a\u5305\u62ec\u4f46\u4e0d\u9650\u4e8e\u4f1a\u8bae\u5f55\u50cf\u7b49\u3002")
                .setPositiveText("\u6ce8\u9500\u8d26\u53f7")
                .setNegativeText(R.string.cancel)
                .onPositive { _, _ ->
                    lifecycleScope.launchWhenStarted {
                        // launchWhenStarted suspends collection while the fragment is below
                        // STARTED and resumes it when it comes back. Resource types other than
                        // Success and Failed are ignored.
                        accountViewModel.deleteAccount()
                            .collect { resource ->
                                if (resource is Resource.Success) {
                                    // Deletion succeeded on the server, so the local session is
                                    // torn down in the same way as a normal sign-out.
                                    logout()
                                } else if (resource is Resource.Failed) {
                                    ToastUtil.info(resource.message)
                                }
                            }
                    }
                }
                .setAddToWindow(true)
                .applyCustomSimpleDialogStyle()
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setExcluded(PopupInterface.Excluded.NOT_AGAINST)
                .show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
        }
    }

    /**
     * Local state is cleared in order: the account session, then the IM connection, then the RTC
     * engine. Only after that does navigation change. Both the inclusive pop with a null name and
     * the replace transaction are queued on parentFragmentManager and run in that order. The pop
     * removes every back-stack entry, so pressing back on the login page cannot return to account
     * screens.
     */
    fun logout() {
        accountViewModel.logout()
        imViewModel.disconnect()
        rtcViewModel.destroyRtcEngineExt()
        parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // The four animators are, in order, enter, exit, pop-enter and pop-exit, so login slides
        // in from the right.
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

    override fun getPageName(): String {
        return ""
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * newInstance sets no arguments, because this page needs no input to build its view.
     */
    companion object {
        /**
         * Creates a new instance of this fragment.
         *
         * @return AccountLogoutFragment
         */
        @JvmStatic
        fun newInstance() = AccountLogoutFragment()
    }
}
