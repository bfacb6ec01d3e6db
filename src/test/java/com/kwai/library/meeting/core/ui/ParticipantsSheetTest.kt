package com.kwai.library.meeting.core.ui

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.ui.fragment.MeetingFragment
import com.kwai.library.meeting.core.ui.fragment.ParticipantPopPageFragment
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class ParticipantsSheetTest : AppTest() {
    @Test
    fun hostMutesAllWithoutSelfUnmuteAndTheSettingComesBack() {
        val home = loginByPhone(server, "13800000091")
        home.view<View>(R.id.start_meeting_text_view).tap()
        val meeting = Robolectric.buildActivity(MeetingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        await { meeting.findViewById<View>(R.id.conference_title_edit_text) != null }
        meeting.view<EditText>(R.id.conference_title_edit_text).setText("Standup")
        meeting.view<View>(R.id.start_button).tap()
        await(10000) { meeting.supportFragmentManager.fragments.any { it is MeetingFragment } && meeting.findViewById<View>(R.id.participant_list_button) != null }

        meeting.view<View>(R.id.participant_list_button).tap()
        val muteAll = { meeting.supportFragmentManager.fragments.filterIsInstance<ParticipantPopPageFragment>().firstOrNull()?.view?.findViewById<View>(R.id.mute_all_mic_button) }
        await { muteAll()?.visibility == View.VISIBLE }
        muteAll()!!.tap()
        await { inWindows<CheckBox>(R.id.mute_all_check_box) != null }
        // members may not unmute themselves
        inWindows<CheckBox>(R.id.mute_all_check_box)!!.isChecked = false
        inWindows<View>(R.id.positive)!!.performClick()
        await { inWindows<CheckBox>(R.id.mute_all_check_box) == null }

        // the server's new setting reaches the app: the dialog opens with it
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        muteAll()!!.tap()
        await { inWindows<CheckBox>(R.id.mute_all_check_box) != null }
        assertFalse(inWindows<CheckBox>(R.id.mute_all_check_box)!!.isChecked)
    }

    @Test
    fun hostSetsAndRevokesACoHostThenRemovesTheMemberFromTheSheet() {
        val meeting = hostMeeting(server, "13800000940")
        val guest = guestIn(server, meeting, "13800000950")
        val id = guest.conference.getConferenceId()
        val participants = ViewModelProvider(meeting)[ParticipantViewModel::class.java]
        val row = {
            val list = meeting.supportFragmentManager.fragments.filterIsInstance<ParticipantPopPageFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.participant_recyclerView)
            // the sheet's list as the screen lays it out
            list?.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list?.layout(0, 0, 1080, 1920)
            (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.name_text_view)?.text?.contains(guest.self.displayName) == true }
        }
        meeting.view<View>(R.id.participant_list_button).tap()
        await { row() != null }

        row()!!.tap()
        await { inWindows<View>(R.id.co_host_layout)?.visibility == View.VISIBLE }
        inWindows<View>(R.id.co_host_layout)!!.tap()
        await { server.conference(id)!!.participants[guest.self.userId]!!.role == 3 }
        await { participants.getParticipantFromCache(guest.self.userId)?.isCoHost == true }

        // the sheet follows the push: the same row now offers to take the role back
        await { row() != null }
        row()!!.tap()
        await { inWindows<TextView>(R.id.co_host_state_text_view)?.text?.toString() == "撤销联席主持人" }
        inWindows<View>(R.id.co_host_layout)!!.tap()
        await { server.conference(id)!!.participants[guest.self.userId]!!.role == 0 }
        await { participants.getParticipantFromCache(guest.self.userId)?.isCoHost == false }

        await { row() != null }
        row()!!.tap()
        await { inWindows<View>(R.id.kick_out_layout)?.visibility == View.VISIBLE }
        inWindows<View>(R.id.kick_out_layout)!!.tap()
        // asked to confirm, then the member is out
        await { inWindows<TextView>(R.id.title)?.text?.toString() == meeting.getString(R.string.kick_out_conference) }
        inWindows<View>(R.id.positive)!!.performClick()
        await { server.conference(id)!!.participants[guest.self.userId]!!.online.not() }
        await { row() == null }
    }
}
