package com.kwai.library.meeting.core.ui

import android.view.View
import android.widget.EditText
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.ui.fragment.ConferenceScheduleEditFragment
import com.kwai.library.meeting.core.ui.fragment.LoginFragment
import com.kwai.library.meeting.core.ui.fragment.PersonInfoFragment
import com.kwai.library.meeting.core.ui.fragment.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class ProfileFragmentTest : AppTest() {
    @Test
    fun scheduledMeetingShowsInTheHomeList() {
        val home = loginByPhone(server, "13800000041")
        await { home.view<View>(R.id.conference_schedule_empty_view).visibility == View.VISIBLE }

        home.view<View>(R.id.schedule_meeting_text_view).tap()
        await { home.supportFragmentManager.findFragmentById(R.id.container) is ConferenceScheduleEditFragment }
        await { home.findViewById<View>(R.id.conference_schedule_edit_topic_edit_text) != null }
        home.view<EditText>(R.id.conference_schedule_edit_topic_edit_text).setText("Planning")
        home.view<View>(R.id.conference_schedule_edit_confirm_text_view).tap()

        await { home.supportFragmentManager.findFragmentById(R.id.container) is ProfileFragment }
        await { home.view<View>(R.id.conference_schedule_empty_view).visibility == View.GONE }
        assertEquals(View.GONE, home.view<View>(R.id.conference_schedule_empty_view).visibility)
    }

    @Test
    fun logOutFromThePersonalCentreReturnsToLogin() {
        val home = loginByPhone(server, "13800000042")
        home.view<View>(R.id.avatar_border_image_view).tap()
        await { home.supportFragmentManager.findFragmentById(R.id.container) is PersonInfoFragment }
        home.view<View>(R.id.quit_button).tap()
        await { inWindows<View>(R.id.positive) != null }
        inWindows<View>(R.id.positive)!!.performClick()
        await { home.supportFragmentManager.findFragmentById(R.id.container) is LoginFragment }
    }
}
