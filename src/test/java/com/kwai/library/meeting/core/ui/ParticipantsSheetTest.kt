/*
 * Robolectric tests of the participants sheet opened from a meeting: muting everyone, setting and
 * revoking a co-host, removing a member, acting on a member who has left, and the sheet's layout
 * at phone size. Meetings come from loginByPhone and Start, from hostMeeting, or from a deep link
 * to a scheduled meeting. Second users come from guestIn or from separate MeetingClient logins
 * against the same server. The sheet and its dialogs are looked up again on every check through
 * sheet, row and inWindows, because they appear and vanish as the app reacts. Each change is
 * confirmed on the server and in ParticipantViewModel's cache as well as on screen.
 */
package com.kwai.library.meeting.core.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.entity.conference.ConferenceScheduleInfo
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.repository.MeetingClient
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.success
import com.kwai.library.meeting.core.ui.dialog.ConferenceSettingDialog
import com.kwai.library.meeting.core.ui.fragment.MeetingFragment
import com.kwai.library.meeting.core.ui.fragment.ParticipantPopPageFragment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.nashlegend.anypref.AnyPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class ParticipantsSheetTest : AppTest() {
    @Test
    fun hostMutesAllWithoutSelfUnmuteAndTheSettingComesBack() {
        val home = loginByPhone(server, "13800000091")
        home.view<View>(R.id.start_meeting_text_view).tap()
        val meeting = launchActivity(MeetingActivity::class.java, shadowOf(home).nextStartedActivity)
        await { meeting.findViewById<View>(R.id.conference_title_edit_text) != null }
        meeting.view<EditText>(R.id.conference_title_edit_text).setText("Standup")
        meeting.view<View>(R.id.start_button).tap()
        // The wider limit covers joining; the list button must also exist before it is tapped.
        await(10000) { meeting.supportFragmentManager.fragments.any { it is MeetingFragment } && meeting.findViewById<View>(R.id.participant_list_button) != null }

        meeting.view<View>(R.id.participant_list_button).tap()
        // Looked up on each call rather than held, so every check sees the sheet's current view;
        // it yields null while no sheet is shown.
        val muteAll = { meeting.supportFragmentManager.fragments.filterIsInstance<ParticipantPopPageFragment>().firstOrNull()?.view?.findViewById<View>(R.id.mute_all_mic_button) }
        await { muteAll()?.visibility == View.VISIBLE }
        muteAll()!!.tap()
        await { inWindows<CheckBox>(R.id.mute_all_check_box) != null }
        // members may not unmute themselves
        inWindows<CheckBox>(R.id.mute_all_check_box)!!.isChecked = false
        inWindows<View>(R.id.positive)!!.performClick()
        // The check box disappearing shows the dialog has closed after confirming.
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
        val participants = ViewModelProvider(meeting)[ParticipantViewModel::class.java]
        meeting.view<View>(R.id.participant_list_button).tap()
        // Waiting for the host's own row makes sure the sheet is showing before the guest joins.
        await { row(meeting, participants.getSelfUserInfo().displayName) != null }
        // the member joins while the sheet is open: the list grows to show them
        val guest = guestIn(server, meeting, "13800000950")
        val id = guest.conference.getConferenceId()
        val guestRow = { row(meeting, guest.self.displayName) }
        await { guestRow() != null }

        guestRow()!!.tap()
        await { inWindows<View>(R.id.co_host_layout)?.visibility == View.VISIBLE }
        inWindows<View>(R.id.co_host_layout)!!.tap()
        // The server's role value must reach 3, and the cache must then report the guest as
        // co-host; checking both shows the tap reached the server and came back.
        await { server.conference(id)!!.participants[guest.self.userId]!!.role == 3 }
        await { participants.getParticipantFromCache(guest.self.userId)?.isCoHost == true }

        // the sheet follows the push: the same row now offers to take the role back
        await { guestRow() != null }
        guestRow()!!.tap()
        // For a co-host, the dialog's state text must now read 撤销联席主持人.
        await { inWindows<TextView>(R.id.co_host_state_text_view)?.text?.toString() == "撤销联席主持人" }
        inWindows<View>(R.id.co_host_layout)!!.tap()
        // Revoking takes the server's role value back to 0, and the cache must then report the
        // guest as no longer co-host.
        await { server.conference(id)!!.participants[guest.self.userId]!!.role == 0 }
        await { participants.getParticipantFromCache(guest.self.userId)?.isCoHost == false }

        await { guestRow() != null }
        guestRow()!!.tap()
        await { inWindows<View>(R.id.kick_out_layout)?.visibility == View.VISIBLE }
        inWindows<View>(R.id.kick_out_layout)!!.tap()
        // asked to confirm, then the member is out
        await { inWindows<TextView>(R.id.title)?.text?.toString() == meeting.getString(R.string.kick_out_conference) }
        inWindows<View>(R.id.positive)!!.performClick()
        // After removal the server still holds the participant, marked offline; the row must then
        // leave the list.
        await { server.conference(id)!!.participants[guest.self.userId]!!.online.not() }
        await { guestRow() == null }
    }

    @Test
    fun hostActingOnAMemberWhoLeftWhileTheirDialogWasOpenIsToldTheMemberLeft() {
        val meeting = hostMeeting(server, "13800000960")
        val guest = guestIn(server, meeting, "13800000990")
        val participants = ViewModelProvider(meeting)[ParticipantViewModel::class.java]
        meeting.view<View>(R.id.participant_list_button).tap()
        await { row(meeting, guest.self.displayName) != null }
        row(meeting, guest.self.displayName)!!.tap()
        await { inWindows<View>(R.id.microphone_layout)?.visibility == View.VISIBLE }

        // the member leaves while the host's dialog for them is still open
        success(guest.conference.leave())
        guest.rtc.leaveChannel()
        await { participants.getParticipantFromCache(guest.self.userId) == null }
        // Tapping the still-open dialog must bring up the have_leave_conference text, read from
        // the toast view found among the windows.
        inWindows<View>(R.id.microphone_layout)!!.tap()
        await { inWindows<TextView>(R.id.toast_text)?.text?.toString() == meeting.getString(R.string.have_leave_conference) }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun atPhoneSizeTheHostsSheetShowsTitleTabsRowsAndWordedControls() {
        // the host's scheduled meeting: the sheet pages who joined and who was invited
        val owner = MeetingClient().login(server, "13800000970")
        val invitee = MeetingClient().login(server, "13800000971")
        val now = System.currentTimeMillis()
        val schedule = success(runBlocking {
            // 3_600_000 ms is one hour, so the meeting is set to run from one to two hours ahead.
            owner.schedule.addFlow(ConferenceScheduleInfo("").apply { topic = "Review"; startTime = now + 3_600_000; endTime = now + 7_200_000 },
                listOf(invitee.self.userId), null, 0, 0)
        })
        // Clears the stored SELF_USER_INFO before the app signs in by phone as the owner.
        AnyPref.clear(UserInfo::class.java, "SELF_USER_INFO")
        loginByPhone(server, "13800000970")
        // The link carries the scheduled meeting's number as meeting_id, and launching it opens
        // that meeting.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("meeting://meeting.example/lanuch?meeting_id=${schedule.conferenceNumber}"))
        val meeting = launchActivity(MeetingActivity::class.java, link)
        // Advancing the main looper by a second lets the launch work run before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        await(10000) { meeting.supportFragmentManager.fragments.any { it is MeetingFragment } && meeting.findViewById<View>(R.id.participant_list_button) != null }

        meeting.view<View>(R.id.participant_list_button).tap()
        await { row(meeting, owner.self.displayName)?.onScreen() == true }
        val sheet = sheet(meeting)!!
        val title = sheet.findViewById<TextView>(R.id.participant_manager_title_text_view)!!
        assertTrue(title.onScreen())
        // Only the owner has joined, so the title's count reads 1.
        assertEquals("管理参会人(1)", title.text.toString())
        val tabs = sheet.findViewById<TabLayout>(R.id.tab_layout)!!
        assertTrue(tabs.onScreen())
        // Tab labels are trimmed before they are compared.
        assertEquals(listOf("已入会", "未入会"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString().trim() })
        // the invited member who has not joined is listed on the second page
        tabs.getTabAt(1)!!.select()
        // The not-joined page uses its own list and name view ids, passed to row in place of the
        // defaults.
        await { row(meeting, invitee.self.displayName, R.id.recycler_view, R.id.tv_name)?.onScreen() == true }
        tabs.getTabAt(0)!!.select()
        await { row(meeting, owner.self.displayName)?.onScreen() == true }
        for ((id, words) in listOf(R.id.mute_all_mic_button to "全体静音", R.id.more_button to "更多")) {
            assertTrue(sheet.findViewById<View>(id)!!.onScreen())
            assertEquals(words, sheet.findViewById<TextView>(id)!!.text.toString())
        }
        val close = sheet.findViewById<ImageView>(R.id.close_image_view)!!
        assertTrue(close.onScreen() && close.drawable != null)
        // The sheet's rootView is the top view of its window, so unusable covers that whole
        // window.
        assertEquals(emptyList<String>(), unusable(sheet.rootView))

        // More opens the meeting's settings: each switch and the hands row say what they are
        sheet.findViewById<View>(R.id.more_button)!!.tap()
        await { (ShadowDialog.getLatestDialog() as? ConferenceSettingDialog)?.isShowing == true }
        val settings = ShadowDialog.getLatestDialog()
        val switches = listOf(R.id.allow_mute_set_button, R.id.allow_mute_video_set_button, R.id.default_mute_set_button, R.id.default_mute_video_set_button)
        assertEquals(listOf("允许成员自我解除静音", "允许成员自己开启视频", "入会时静音", "入会时关闭摄像头"),
            switches.map { ((settings.findViewById<View>(it)!!.parent as ViewGroup).getChildAt(0) as TextView).text.toString() })
        assertEquals("全部手放下", settings.findViewById<TextView>(R.id.raise_hand_set_layout)!!.text.toString())
        await { settings.findViewById<View>(R.id.raise_hand_set_layout)!!.onScreen() }
    }

    /**
     * Null when no ParticipantPopPageFragment is attached or its view has not been created.
     */
    private fun sheet(meeting: MeetingActivity) =
        meeting.supportFragmentManager.fragments.filterIsInstance<ParticipantPopPageFragment>().firstOrNull()?.view

    /** The row of the sheet's list (the joined page's by default) that names the user, as the screen lays the list out. */
    private fun row(meeting: MeetingActivity, name: String, listId: Int = R.id.participant_recyclerView, nameId: Int = R.id.name_text_view): View? {
        // Only laid-out children are scanned, so a row that is off screen or not yet bound is not
        // found; contains lets the name match inside a longer label.
        val list = sheet(meeting)?.findViewById<RecyclerView>(listId) ?: return null
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(nameId)?.text?.contains(name) == true }
    }
}
