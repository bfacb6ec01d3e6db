/*
 * Chooses the screen shown in this activity's container: the login fragment or the
 * profile-settings fragment. The choice depends on the login_type extra and on the user info
 * stored under SELF_USER_INFO. replace() makes that choice on create and again whenever a new
 * intent carries the extra. An IM password-update event triggers logout(), which tears down
 * account, IM and RTC state, clears the back stack and slides the login fragment in.
 */
package com.kwai.library.meeting.core.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.hi.dhl.binding.viewbind.ActivityViewBinding
import com.kwai.library.meeting.basic.TAG
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.ActivityLoginBinding
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.ui.fragment.LoginFragment
import com.kwai.library.meeting.core.ui.fragment.ProfileFragment
import com.kwai.library.meeting.core.viewmodels.AccountViewModel
import com.kwai.library.meeting.core.viewmodels.ImViewModel
import com.kwai.library.meeting.core.viewmodels.RtcViewModel
import com.kwai.library.widget.popup.common.PopupGlobalConfig
import com.kwai.library.widget.popup.toast.ToastUtil
import com.kwai.logger.KwaiLog
import com.velbeno.gifshow.util.CommonUtil
import com.velbeno.utility.AppImmersiveUtils
import dagger.hilt.android.AndroidEntryPoint
import net.nashlegend.anypref.AnyPref

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {
    companion object {
        /**
         * Intent extra key read by replace(); its values are the LoginType constants.
         */
        const val LOGIN_TYPE = "login_type"
    }

    private val binding: ActivityLoginBinding by ActivityViewBinding(ActivityLoginBinding::class.java, this)
    /**
     * Read from preferences once, when the activity object is constructed, so later changes to the
     * stored value are not seen by replace().
     */
    private val selfUserInfo: UserInfo? = AnyPref.get(UserInfo::class.java, "SELF_USER_INFO")

    private val imViewModel: ImViewModel by viewModels()
    private val rtcViewModel: RtcViewModel by viewModels()
    private val accountViewModel: AccountViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppImmersiveUtils.startImmersiveMode(this,
            CommonUtil.color(R.color.header_black), false, false)
        // Reading the delegated binding makes it initialize here, before replace() adds fragments
        // into R.id.container.
        binding
        replace()
        // Each emission of the password-update LiveData shows the re-login toast and forces
        // logout().
        imViewModel.imUpdateQarthUserPwdLiveData.observe(this, Observer {
            ToastUtil.info("密码修改成功，请重新登录")
            logout()
        })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent must be stored first, because replace() reads the extra through
        // getIntent().
        setIntent(intent)
        // 针对个人信息设置页面
        if (intent?.getStringExtra(LOGIN_TYPE) != null) {
            replace()
        }
    }

    private fun logout() {
        // Teardown runs account, then IM, then RTC, before any fragment work.
        accountViewModel.logout()
        imViewModel.disconnect()
        // 释放rtc
        rtcViewModel.destroyRtcEngineExt()
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, so the login
        // fragment becomes the only screen.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.animator.slide_in_right,
                R.animator.slide_out_left,
                R.animator.slide_in_left,
                R.animator.slide_out_right)
            .replace(R.id.container, LoginFragment.newInstance())
            .commit()
    }

    override fun getPageName(): String? {
        return null
    }

    override fun onStop() {
        super.onStop()
        // The popup manager's destroy hook runs on every stop, not only when the activity is
        // destroyed.
        PopupGlobalConfig.getPopupManager().onActivityDestroy(this)
    }

    /**
     * Login is chosen only when login_type is not "profile" and no stored user info exists or it
     * reports empty. For example, "profile" always leads to profile; null with a non-empty stored
     * user leads to profile; null with no stored user leads to login.
     */
    private fun replace() {

        val fragments = supportFragmentManager.fragments
        val loginType = intent.getStringExtra(LOGIN_TYPE)
        KwaiLog.dm("LOG_MODULE_LOGIN", TAG, "loginType = $loginType")
        if ((loginType != LoginType.PROFILE) &&
            (selfUserInfo == null || selfUserInfo.isEmpty())) {

            // Only the first fragment in the manager is checked, so a repeated call does not stack
            // a second copy of the same screen.
            if (fragments.isNotEmpty() && fragments[0] is LoginFragment) {
                // 登录界面不处理
            } else {
                // 登录界面
                replaceLoginFragment()
            }
        } else {
            if(fragments.isNotEmpty() && fragments[0] is ProfileFragment) {
                // 个人信息设置界面不处理
            } else {
                // 个人信息设置界面
                replaceProfileFragment()
            }
        }
    }

    /**
     * Uses add without animations, unlike the profile path and logout(), which replace with slide
     * animations.
     */
    private fun replaceLoginFragment() {
        supportFragmentManager.beginTransaction()
            .add(R.id.container, LoginFragment.newInstance())
            .commit()
    }

    private fun replaceProfileFragment() {
        KwaiLog.dm(
            "LOG_MODULE_IM",
            "IM",
            "LoginActivity#replaceProfileFragment"
        )
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.animator.slide_in_right,
                R.animator.slide_out_left,
                R.animator.slide_in_left,
                R.animator.slide_out_right)
            .replace(R.id.container, ProfileFragment.newInstance(true))
            .commit()
    }

}
