/*
 * Lets the user enter an SSO domain, fetches that domain's login settings from the account view
 * model, and opens the returned login link in a web view activity. The Next button is enabled only
 * while the domain field holds text. A tap trims the text and, if anything remains, collects the
 * config flow while the fragment is started. A success state opens the H5 page with any pending
 * meeting number from the activity-shared singleton view model added to the link; other states
 * show a toast.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentLoginSsoBinding
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.rtc.Rtc
import com.kwai.library.meeting.core.viewmodels.AccountViewModel
import com.kwai.library.meeting.core.viewmodels.SingletonViewModel
import com.kwai.library.meeting.core.yoda.MeetingWebViewActivity
import com.kwai.library.widget.popup.toast.ToastUtil
import com.kwai.yoda.model.LaunchModel
import com.velbeno.gifshow.util.CommonUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint
class LoginSsoFragment : Hilt_LoginSsoFragment() {
    /**
     * onCreateView returns this binding's root instead of inflating a layout itself.
     */
    private val binding by FragmentViewBinding(FragmentLoginSsoBinding::class.java, this)

    /**
     * Both view models are scoped to the host activity, so their state is shared with other
     * fragments of that activity.
     */
    private val accountViewModel: AccountViewModel by activityViewModels()
    private val singletonViewModel: SingletonViewModel by activityViewModels()

    companion object {
        fun newInstance(): LoginSsoFragment {
            return LoginSsoFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun getPageName(): String {
        return ""
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    private fun initView() {
        binding.let {
            it.ssoBackImageView.clickWithTrigger {
                // Pops the parent fragment manager's back stack, returning to whatever entry
                // precedes this fragment.
                parentFragmentManager.popBackStack()
            }

            it.ssoDomainEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Checks the raw text, so whitespace-only input enables the button; the click
                    // handler trims it and then does nothing.
                    it.ssoNextButton.isEnabled = s?.isNotEmpty() == true
                }

            })
            it.ssoNextButton.clickWithTrigger {
                val ssoDomain = binding.ssoDomainEditText.text.toString().trim()
                if (ssoDomain.isNotEmpty()) {
                    // Collection pauses while the fragment is below STARTED, for example while the
                    // web view activity covers it.
                    lifecycleScope.launchWhenStarted {
                        accountViewModel.getSsoLoginConfig(ssoDomain, "", "KWAI_MEETING", Rtc.getDeviceId(
                            requireContext()
                        ))
                            .collect { state ->
                                if (state is State.Success) {
                                    toSsoLoginH5(state.data.loginLink)
                                } else {
                                    ToastUtil.info("该域名不存在，请重新输入")
                                }
                            }
                    }
                }

            }

        }
    }

    private fun toSsoLoginH5(url: String) {
        var h5Url = url
        // Pass a pending meeting number on to the SSO page
        singletonViewModel.pendingConferenceNumber?.let {
            if (it.isNotEmpty()) {
                // For a link "a/login" and pending number 123 the result is
                // "a/login?meetingCode=123"; "a/login?x=1" becomes "a/login?x=1&meetingCode=123".
                // An empty pending number leaves the link unchanged.
                h5Url = if (h5Url.contains("?")) {
                    "$h5Url&meetingCode=$it"
                } else {
                    "$h5Url?meetingCode=$it"
                }
            }
        }
        // Shows the page with a white title on a top bar coloured by the header_black resource.
        val build = LaunchModel.Builder(h5Url)
            .setTitleColor(Color.WHITE)
            .setTopBarBgColor(CommonUtil.color(R.color.header_black))
            .build()
        MeetingWebViewActivity.startWebViewActivity(requireActivity(), build)
    }

}
