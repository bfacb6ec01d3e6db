package com.kwai.library.meeting.core.ui

import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.ui.fragment.ConferenceScheduleDetailFragment
import com.kwai.library.meeting.core.ui.fragment.ConferenceScheduleEditFragment
import com.kwai.library.meeting.core.ui.fragment.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class ScheduleScreensTest : AppTest() {
    @Test
    fun scheduledMeetingOpensInDetailAndIsCancelled() {
        val home = loginByPhone(server, "13800000061")
        val shown = { home.supportFragmentManager.findFragmentById(R.id.container) }
        home.view<View>(R.id.schedule_meeting_text_view).tap()
        await { shown() is ConferenceScheduleEditFragment && home.findViewById<View>(R.id.conference_schedule_edit_topic_edit_text) != null }
        home.view<EditText>(R.id.conference_schedule_edit_topic_edit_text).setText("Review")
        home.view<View>(R.id.conference_schedule_edit_confirm_text_view).tap()
        await { shown() is ProfileFragment && home.findViewById<View>(R.id.conference_schedule_list_view) != null }

        // tap the meeting's row in the home list
        val list = home.view<ExpandableListView>(R.id.conference_schedule_list_view)
        val row = { (0 until list.count).firstOrNull { ExpandableListView.getPackedPositionType(list.getExpandableListPosition(it)) == ExpandableListView.PACKED_POSITION_TYPE_CHILD } }
        await { row() != null }
        Thread.sleep(600)
        list.performItemClick(null, row()!!, 0)
        await { shown() is ConferenceScheduleDetailFragment && home.findViewById<View>(R.id.conference_schedule_detail_content_text_view) != null }
        assertEquals("Review", home.view<TextView>(R.id.conference_schedule_detail_content_text_view).text.toString())

        home.view<View>(R.id.conference_schedule_detail_cancel_text_view).tap()
        await { inWindows<View>(R.id.positive) != null }
        inWindows<View>(R.id.positive)!!.performClick()
        await { shown() is ProfileFragment && home.findViewById<View>(R.id.conference_schedule_empty_view)?.visibility == View.VISIBLE }
    }
}
