package com.kwai.library.meeting.core.ui

import android.view.View
import android.widget.EditText
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.repository.MeetingClient
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.success
import com.kwai.library.meeting.core.ui.fragment.MeetingFragment
import net.nashlegend.anypref.AnyPref
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class JoinFragmentTest : AppTest() {
    @Test
    fun joinByNumberFromHomeEntersTheMeeting() {
        val host = MeetingClient().login(server, "13800000051")
        val number = success(host.conference.start("Review")).conferenceInfo.conferenceNumber
        // the host is on another phone: its saved sign-in is not this one's
        AnyPref.clear(UserInfo::class.java, "SELF_USER_INFO")

        val home = loginByPhone(server, "13800000052")
        home.view<View>(R.id.join_meeting_text_view).tap()
        val meeting = Robolectric.buildActivity(MeetingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        await { meeting.findViewById<View>(R.id.conference_number_edit_text) != null }
        val numberInput = meeting.view<EditText>(R.id.conference_number_edit_text)
        numberInput.setText(number)
        // the number shows in blocks of three
        assertEquals(number.chunked(3).joinToString(" "), numberInput.text.toString())
        meeting.view<View>(R.id.join_button).tap()
        await(10000) { meeting.supportFragmentManager.fragments.any { it is MeetingFragment } }
    }
}
