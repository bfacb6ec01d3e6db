/*
 * Robolectric tests that drive the sign-in screen as a user would: typing a number, asking for a
 * code, accepting the policy, picking an area code or a single sign-on domain, then checking
 * toasts, started activities and which fragment sits in R.id.container. Each test starts from
 * openLogin or loginByPhone against the shared server inherited from AppTest, which hands out
 * codes and records companies. Steps that finish in the background are followed by await or
 * awaitEquals, which poll until the screen or the server reaches the expected state. Where a delay
 * matters, the main looper is advanced explicitly.
 */
package com.kwai.library.meeting.core.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.ui.fragment.ProfileFragment
import com.kwai.library.meeting.core.yoda.MeetingWebViewActivity
import com.kwai.yoda.model.LaunchModel
import meetingserver.MeetingServer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs on a Robolectric device at SDK 35 with MeetingApplication as the application class, so that
 * class is created before each test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class LoginActivityTest : AppTest() {
    /**
     * The login button is pressed twice. The first press, with the policy box unchecked, must
     * leave the user on the login page with the policy toast. The second, with the box checked,
     * must put ProfileFragment in the container. unusable must report nothing for the whole
     * window, both before and after.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun phoneLoginAsksForPolicyAndCodeThenOpensHome() {
        val activity = openLogin()
        assertEquals(emptyList<String>(), unusable(activity.window.decorView))
        val phone = activity.view<EditText>(R.id.phone_number_edit_text)
        val login = activity.view<TextView>(R.id.login_button)

        phone.setText("13800000021")
        activity.view<TextView>(R.id.send_code_text_View).performClick()
        // The code is read back from the server rather than from the app, so the test types
        // exactly what the server expects; lastCode stays null until the request has arrived.
        await { server.lastCode("13800000021") != null }
        // the code button counts down from 59 s and stays off meanwhile
        await { !activity.view<TextView>(R.id.send_code_text_View).isEnabled }

        activity.view<EditText>(R.id.verification_code_edit_text).setText(server.lastCode("13800000021"))
        await { login.isEnabled }
        login.performClick()
        await { activity.toast() != null }
        assertEquals("请先同意 服务协议 和 隐私协议", activity.toast())
        // The refused login must not have replaced the container's fragment.
        assertFalse(activity.supportFragmentManager.findFragmentById(R.id.container) is ProfileFragment)

        activity.view<CheckBox>(R.id.policy_check_box).isChecked = true
        login.tap()
        await { activity.supportFragmentManager.findFragmentById(R.id.container) is ProfileFragment }
        // isAdded shows the fragment is attached, not just found by its id.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container)!!.isAdded)
        assertEquals(emptyList<String>(), unusable(activity.window.decorView))
    }

    @Test
    fun aMinuteAfterTheCodeWasAskedForHomeStaysOpen() {
        // loginByPhone leaves the app on home; idling the main looper 61 s takes it past the 59 s
        // countdown the code button starts, so any timer left by the login page has fired, and
        // home must still show ProfileFragment.
        val home = loginByPhone(server, "13800000023")
        // the reminder that no code was typed comes when the login page is gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.container) is ProfileFragment)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun ssoDomainOpensTheCompanyLoginPageInTheWebView() {
        // Only the acme domain is registered on the server; any other name typed later has no
        // company behind it.
        server.addCompany("acme", "ACME")
        val activity = openLogin()
        // the login page's first control: remember me
        val rememberMe = (activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView() as ViewGroup).getChildAt(0) as CheckBox
        assertTrue(rememberMe.onScreen())
        assertEquals("记住我", rememberMe.text.toString())
        activity.view<CheckBox>(R.id.policy_check_box).isChecked = true
        activity.view<View>(R.id.login_sso_button).tap()
        // The domain field exists only after the SSO tap, so findViewById may return null while
        // polling; the safe call keeps await from throwing.
        await { activity.findViewById<View>(R.id.sso_domain_edit_text)?.onScreen() == true }
        assertEquals("请输入企业域名", activity.view<EditText>(R.id.sso_domain_edit_text).hint.toString())
        assertEquals(".meeting.example", activity.view<TextView>(R.id.sso_domain_end_text_view).text.toString())
        // a domain no company was set up under
        activity.view<EditText>(R.id.sso_domain_edit_text).setText("nowhere")
        activity.view<View>(R.id.sso_next_button).tap()
        awaitEquals("该域名不存在，请重新输入") { activity.toast() }
        // An unknown domain must start no activity at all.
        assertNull(shadowOf(activity).peekNextStartedActivity())

        activity.view<EditText>(R.id.sso_domain_edit_text).setText("acme")
        activity.view<View>(R.id.sso_next_button).tap()
        await { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity, unlike peekNextStartedActivity, takes the intent off the queue, so
        // it can be checked here and then handed to buildActivity.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(MeetingWebViewActivity::class.java.name, page.component!!.className)
        // the login link the server gave for that domain, a page it serves
        val link = System.getProperty(MeetingServer.SERVER_URL_PROPERTY) + "sso/acme/login"
        assertEquals(link, (page.getSerializableExtra("model") as LaunchModel).url)
        assertTrue(pageAt(link)!!.contains("Sign in to ACME"))
        // the page's script is answered by the web screen's bridge
        val web = Robolectric.buildActivity(MeetingWebViewActivity::class.java, page).setup().get()
        // the server's host is granted the ui and tool functions only
        assertFalse(findWebView(web.window.decorView)!!.answersBridgeCalls("ACME").contains("system.startVibrate"))
        // The title bar takes the page's title, ACME; the safe calls let awaitEquals poll before
        // the view exists.
        awaitEquals("ACME") { web.findViewById<TextView>(R.id.nav_title_text_view)?.text?.toString() }
        // the page takes the screen below its title bar
        assertTrue(web.view<View>(R.id.nav_title_text_view).onScreen() && web.view<View>(R.id.yoda_refresh_layout).onScreen())
        assertEquals(emptyList<String>(), unusable(web.window.decorView))
    }

    @Test
    fun emptyFieldsAndTheAreaCodeDecideWhatTheUserIsTold() {
        val activity = openLogin()
        val phone = activity.view<EditText>(R.id.phone_number_edit_text)
        val code = activity.view<EditText>(R.id.verification_code_edit_text)
        val send = activity.view<TextView>(R.id.send_code_text_View)

        // leaving the number field empty
        phone.requestFocus()
        code.requestFocus()
        // Moving focus away from the empty number field leads to the toast; advancing the main
        // looper 300 ms lets that work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        awaitEquals("请输入手机号") { activity.toast() }

        // seven digits are no mainland number: no code can be asked for ...
        phone.setText("9123456")
        // With the default area code, seven digits keep the send button disabled.
        assertFalse(send.isEnabled)
        // ... but in Hong Kong, picked from the area list, the send button takes them
        activity.view<TextView>(R.id.area_number_text_view).performClick()
        val areas = shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow
        // Position 1 is the second entry of the area popup; the label must then read +852, which
        // the 100 ms idle lets the pick reach.
        areas.listView!!.performItemClick(null, 1, 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("+852", activity.view<TextView>(R.id.area_number_text_view).text.toString())
        // The same digits are set again after the area changes, so the send button's state is
        // worked out with +852 in place; it must now be enabled.
        phone.setText("9123456")
        assertTrue(send.isEnabled)
        send.performClick()
        await { server.lastCode("9123456") != null }

        // done on the keyboard with no code typed goes as the login button does: the policy first,
        code.onEditorAction(EditorInfo.IME_ACTION_DONE)
        awaitEquals("请先同意 服务协议 和 隐私协议") { activity.toast() }
        // then the number, of eight digits in Hong Kong, then the code
        activity.view<CheckBox>(R.id.policy_check_box).isChecked = true
        // Thread.sleep lets real time pass, which the paused Robolectric looper does not do,
        // before the next Done; awaitEquals then waits for the new toast text.
        Thread.sleep(600)
        code.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Seven digits were enough to ask for a code in Hong Kong but not to log in, so the
        // wrong-number toast comes before the missing-code one.
        awaitEquals("请输入正确的手机号") { activity.toast() }
        phone.setText("91234567")
        Thread.sleep(600)
        // With eight digits the number is accepted, and only the empty code is left to report.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE)
        awaitEquals("请输入验证码") { activity.toast() }
    }

    @Test
    fun aWrongCodeIsToldAndLoginCanBeTappedAgain() {
        val activity = openLogin()
        activity.view<EditText>(R.id.phone_number_edit_text).setText("13800000022")
        activity.view<View>(R.id.send_code_text_View).performClick()
        await { server.lastCode("13800000022") != null }
        // Picks a code certain to differ from the one sent: if the server sent 111111 the test
        // types 222222, otherwise it types 111111.
        val wrong = if (server.lastCode("13800000022") == "111111") "222222" else "111111"
        activity.view<EditText>(R.id.verification_code_edit_text).setText(wrong)
        activity.view<CheckBox>(R.id.policy_check_box).isChecked = true
        val login = activity.view<TextView>(R.id.login_button)
        login.performClick()
        awaitEquals("wrong verification code") { activity.toast() }
        // After the failed attempt the button must be enabled again and back to its idle label, so
        // the user can retry.
        assertTrue(login.isEnabled)
        assertEquals("登录", login.text.toString())
        assertFalse(activity.supportFragmentManager.findFragmentById(R.id.container) is ProfileFragment)
    }
}
