package com.kwai.library.meeting.core.ui

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.ui.fragment.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class LoginActivityTest : AppTest() {
    @Test
    fun phoneLoginAsksForPolicyAndCodeThenOpensHome() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        await { activity.findViewById<View>(R.id.phone_number_edit_text) != null }
        val phone = activity.view<EditText>(R.id.phone_number_edit_text)
        val login = activity.view<TextView>(R.id.login_button)

        phone.setText("13800000021")
        activity.view<TextView>(R.id.send_code_text_View).performClick()
        await { server.lastCode("13800000021") != null }
        // the code button counts down from 59 s and stays off meanwhile
        await { !activity.view<TextView>(R.id.send_code_text_View).isEnabled }

        activity.view<EditText>(R.id.verification_code_edit_text).setText(server.lastCode("13800000021"))
        await { login.isEnabled }
        login.performClick()
        await { activity.toast() != null }
        assertEquals("请先同意 服务协议 和 隐私协议", activity.toast())
        assertFalse(activity.supportFragmentManager.findFragmentById(R.id.container) is ProfileFragment)

        activity.view<CheckBox>(R.id.policy_check_box).isChecked = true
        login.tap()
        await { activity.supportFragmentManager.findFragmentById(R.id.container) is ProfileFragment }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container)!!.isAdded)
    }
}
