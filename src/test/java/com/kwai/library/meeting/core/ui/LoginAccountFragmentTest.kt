/*
 * Checks account-and-password login on the login screen's second tab against an account added to
 * the test server. It also checks that the keyboard's done action enforces the policy check just
 * as the login button does.
 */
package com.kwai.library.meeting.core.ui

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.ui.fragment.ProfileFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class LoginAccountFragmentTest : AppTest() {
    @Test
    fun passwordLoginOnTheSecondTabOpensHome() {
        // The account exists only on the test server, created just for this test.
        server.addAccount("alice", "secret1", "Alice")
        val activity = openLogin()
        // Tab index 1 is the password tab; its fields are added after selection, hence the wait.
        activity.view<TabLayout>(R.id.login_tab_layout).getTabAt(1)!!.select()
        await { activity.findViewById<View>(R.id.account_number_edit_text) != null }
        activity.view<EditText>(R.id.account_number_edit_text).setText("alice")
        activity.view<EditText>(R.id.password_edit_text).setText("secret1")
        // done on the keyboard asks for the policy first, as the login button does
        activity.view<EditText>(R.id.password_edit_text).onEditorAction(EditorInfo.IME_ACTION_DONE)
        // No login happens until the policy prompt's toast is shown.
        awaitEquals("请先同意 服务协议 和 隐私协议") { activity.toast() }
        activity.view<CheckBox>(R.id.policy_check_box).isChecked = true
        activity.view<View>(R.id.login_button).tap()
        // Reaching home shows as a ProfileFragment in the container.
        await { activity.supportFragmentManager.findFragmentById(R.id.container) is ProfileFragment }
    }
}
