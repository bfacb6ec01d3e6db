/*
 * Shows the sign-in screen. A two-page pager switches between phone-plus-code login and
 * account-plus-password login, and both sit behind a required policy checkbox. The shared account
 * view model holds the input fields and runs the requests, while this fragment enables the login
 * button from those fields and reacts to the user-info result. On success it either opens a
 * pending join link or replaces itself with the profile screen, and an SSO button swaps in an SSO
 * screen that back can pop. Any RTC session is torn down each time the view is created.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.PageTag
import com.kwai.kanas.interfaces.Task
import com.kwai.library.meeting.basic.Utils
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentLoginBinding
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.rtc.Rtc
import com.kwai.library.meeting.core.viewmodels.AccountViewModel
import com.kwai.library.meeting.core.viewmodels.SingletonViewModel
import com.kwai.library.meeting.core.yoda.MeetingWebViewActivity
import com.kwai.library.widget.popup.toast.ToastUtil
import com.kwai.yoda.model.LaunchModel
import com.velbeno.gifshow.util.CommonUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import net.nashlegend.anypref.AnyPref

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment() {

    /**
     * View binding tied to this fragment. onCreateView returns its root, so the layout comes from
     * this delegate and not from the inflater parameter.
     */
    private val binding by FragmentViewBinding(FragmentLoginBinding::class.java, this)
    @Inject
    lateinit var rtc: Rtc

    /**
     * Both view models are scoped to the host activity, so the login pages and later screens share
     * the same field values and pending join link.
     */
    private val accountViewModel: AccountViewModel by activityViewModels()
    private val singletonViewModel: SingletonViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * 设置viewpage切到手机登录
     */
    override fun onResume() {
        super.onResume()
        // Each return to this screen starts on the phone-code page, even if the password page was
        // showing before.
        binding.loginViewPager.currentItem = 0
    }

    /**
     * Back from this screen closes the whole activity instead of popping the fragment stack, and
     * returning true marks the press as handled.
     */
    override fun onBackPressed(): Boolean {
        requireActivity().finish()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Login starts with no live RTC connection, so the connection is dropped first and then
        // the engine is destroyed.
        rtc.disconnect()
        rtc.destroyRtcEngineExt()

        // The click handler below reads binding.accountViewModel with !!, so it relies on this
        // assignment having run.
        binding.accountViewModel = accountViewModel
        binding.lifecycleOwner = viewLifecycleOwner

        initPolicyView()

        updateLoginButton()

        // The policy check comes first, so neither login path runs until the checkbox is ticked.
        // Page 0 is phone-code login, which validates the number first, and any other page goes
        // straight to password login.
        binding.loginButton.clickWithTrigger {
            if (!checkPolicy()) {
                return@clickWithTrigger
            }
            if (binding.loginViewPager.currentItem == 0) {
                // 验证码登录
                checkPhoneNumberAndLogin()
            } else {
                // 账号密码登录
                binding.accountViewModel!!.loginByPassword()
            }
        }

        binding.loginRegisterTextView.clickWithTrigger {
            // The sign-up address is chosen from a saved boolean flag. When the flag is absent it
            // defaults to false, and the non-test address is used.
            val url = if (AnyPref.getPrefs("SHARED_PREF").getBoolean("is_test_environment", false)) {
                    "https://meeting-web.staging.example/wl/signup"
                } else {
                    "https://meeting.example/wl/signup"
                }
            MeetingWebViewActivity.startWebViewActivity(requireActivity(),
                LaunchModel.Builder(url)
                    .setTitleColor(Color.WHITE)
                    .setTopBarBgColor(CommonUtil.color(R.color.header_black))
                    .build())
        }

        // The two page fragments are created once per view and returned by index. Position 0 is
        // the phone page and 1 is the account page, which matches the titles array and the checks
        // on currentItem.
        val fragments = ArrayList<Fragment>().apply {
            add(LoginPhoneFragment())
            add(LoginAccountFragment())
        }
        binding.loginViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size

            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        // 设置缓存页数
        binding.loginViewPager.offscreenPageLimit = 2
        val titles = arrayOf("手机验证码", "账号密码")
        TabLayoutMediator(
            binding.loginTabLayout, binding.loginViewPager
        ) { tab, position ->
            tab.text = titles[position]
        }.attach()

        // Switching tabs changes which pair of fields must be filled, so the button is
        // re-evaluated on every page selection.
        binding.loginViewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateLoginButton()
            }
        })
        binding.loginSsoButton.clickWithTrigger {
            if (!checkPolicy()) {
                return@clickWithTrigger
            }
            replaceSsoFragment()
        }

        initObservers()
    }

    private fun checkPolicy(): Boolean {
        // Shows a toast and returns false when the checkbox is unticked, and both login buttons
        // stop on false.
        if (!binding.policyCheckBox.isChecked) {
            ToastUtil.info("请先同意 服务协议 和 隐私协议")
            return false
        }
        return true
    }

    /**
     * Opens the service-agreement and privacy-policy pages in the in-app web view, styled with the
     * same white title and dark header as the sign-up page.
     */
    private fun initPolicyView() {
        binding.servicePolicyTextView.clickWithTrigger {
            MeetingWebViewActivity.startWebViewActivity(requireActivity(),
                LaunchModel.Builder("https://meeting-site.example/wl/agreement")
                    .setTitleColor(Color.WHITE)
                    .setTopBarBgColor(CommonUtil.color(R.color.header_black))
                    .build())
        }

        binding.privatePolicyTextView.clickWithTrigger {
            MeetingWebViewActivity.startWebViewActivity(requireActivity(),
                LaunchModel.Builder("https://meeting-site.example/wl/privacy")
                    .setTitleColor(Color.WHITE)
                    .setTopBarBgColor(CommonUtil.color(R.color.header_black))
                    .build())
        }
    }

    private fun initObservers() {
        // Observed with the view lifecycle, so updates stop when the view is destroyed. On
        // success, a null or empty pendingJoinUrl leads to the profile screen; otherwise the link
        // opens through an ACTION_VIEW intent and this fragment stays. On error the message is
        // shown, and the button text and enabled state are restored, undoing what
        // checkPhoneNumberAndLogin set.
        accountViewModel.userInfoResultLiveData.observe(viewLifecycleOwner, { result ->
            if (result is State.Success) {
                val pendingJoinUrl = singletonViewModel.pendingJoinUrl
                if (TextUtils.isEmpty(singletonViewModel.pendingJoinUrl)) {
                    replaceProfileFragment()
                } else {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(pendingJoinUrl)))
                }
            } else if (result is State.Error) {
                ToastUtil.info(result.message)
                binding.loginButton.setText(R.string.login)
                binding.loginButton.isEnabled = true
            }
        })

        // Fires when the view model signals a field change, which keeps the button state in sync
        // with the inputs.
        accountViewModel.refreshLoginStateLiveData.observe(viewLifecycleOwner, {
            updateLoginButton()
        })
    }

    private fun updateLoginButton() {
        // The button is enabled only when both fields for the current page are non-empty. For
        // example, on page 0 a filled phone with an empty code leaves it disabled.
        if (binding.loginViewPager.currentItem == 0) {
            binding.loginButton.isEnabled =
                !(accountViewModel.phone.get().isNullOrEmpty() || accountViewModel.code.get()
                    .isNullOrEmpty())
        } else {
            binding.loginButton.isEnabled =
                !(accountViewModel.account.get().isNullOrEmpty() || accountViewModel.password.get()
                    .isNullOrEmpty())
        }

    }

    private fun checkPhoneNumberAndLogin() {
        // Only a number that passes validation for the selected country code starts the request.
        // The button is then relabelled and disabled until the result observer re-enables it on
        // error, and a task event is logged for the LOGIN page.
        if (Utils.isPhoneNumberValid(
                accountViewModel.countryCode.get(),
                accountViewModel.phone.get()
            )
        ) {
            binding.loginButton.setText(R.string.logining)
            binding.loginButton.isEnabled = false
            accountViewModel.loginByCode(requireContext())
            Kanas.get().addTaskEvent(
                Task.builder().action("LOGIN_BUTTON").type(1).build(),
                PageTag.builder().pageName("LOGIN").build(requireActivity())
            )
        } else {
            ToastUtil.alert(R.string.login_toast_phone_error)
        }
    }

    /**
     * Pops any back-stack entry named after this class, inclusive, then replaces the container
     * with the profile screen. Because this transaction is not added to the back stack, back
     * cannot reverse it.
     */
    private fun replaceProfileFragment() {
        parentFragmentManager.popBackStack(
            LoginFragment::class.simpleName,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.animator.slide_in_right,
                R.animator.slide_out_left,
                R.animator.slide_in_left,
                R.animator.slide_out_right
            )
            .replace(R.id.container, ProfileFragment.newInstance(false))
            .commit()
    }

    /**
     * Added to the back stack under its own name, so back from the SSO screen restores this login
     * screen.
     */
    private fun replaceSsoFragment() {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.animator.slide_in_right,
                R.animator.slide_out_left,
                R.animator.slide_in_left,
                R.animator.slide_out_right
            )
            .replace(R.id.container, LoginSsoFragment.newInstance())
            .addToBackStack("LoginSsoFragment")
            .commit()
    }

    /**
     * Same page name as the one attached to the login task event.
     */
    override fun getPageName(): String {
        return "LOGIN"
    }

    companion object {
        @JvmStatic
        fun newInstance() = LoginFragment()
    }
}
