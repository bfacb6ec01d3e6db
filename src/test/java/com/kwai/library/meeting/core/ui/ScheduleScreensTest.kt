/*
 * Runs the schedule screens end to end. Each test signs in, opens the edit page with newSchedule,
 * fills it in and saves, then follows the list and detail pages by polling the container fragment
 * and the views on screen. The helpers pick, pickTime and openDetail each end on a wait, so the
 * next step only runs once the picker has returned, the time dialog has closed or the detail page
 * shows its content. Calendar access is granted before each test, because saving with calendar
 * sync on asks for it first; one test denies it to see that request. Where a test needs a second
 * user, a client logged in straight against the server acts as that user.
 */
package com.kwai.library.meeting.core.ui

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.kwai.library.meeting.basic.DateUtils
import com.kwai.library.meeting.basic.widget.timepicker.DateAndTimePicker
import com.kwai.library.meeting.core.ui.fragment.ConferenceInviteMemberFragment
import com.kwai.library.meeting.core.ui.fragment.MeetingFragment
import java.util.Date
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.entity.conference.ConferenceScheduleInfo
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.repository.MeetingClient
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.success
import com.kwai.library.meeting.core.ui.fragment.ConferenceScheduleDetailFragment
import com.kwai.library.meeting.core.ui.fragment.ConferenceScheduleEditFragment
import com.kwai.library.meeting.core.ui.fragment.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import kotlinx.coroutines.runBlocking
import net.nashlegend.anypref.AnyPref
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class ScheduleScreensTest : AppTest() {
    /**
     * Both calendar permissions, granted before every test by allowCalendar and denied or granted
     * again within a test where needed.
     */
    private val calendar = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    @Before
    fun allowCalendar() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*calendar)

    @Test
    fun scheduledMeetingOpensInDetailAndIsCancelled() {
        // newSchedule leaves the edit page open with the topic typed; shown reads the container's
        // current fragment anew on each call.
        val home = newSchedule("13800000061", "Review")
        val shown = { home.supportFragmentManager.findFragmentById(R.id.container) }
        // with calendar sync on, saving first asks for the calendar
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*calendar)
        home.view<View>(R.id.conference_schedule_edit_confirm_text_view).tap()
        // Robolectric records a permission request as a started activity with this action, and
        // peek leaves it queued; granting and tapping confirm again then saves the meeting.
        await { shadowOf(home).peekNextStartedActivity()?.action == PackageManager.ACTION_REQUEST_PERMISSIONS }
        allowCalendar()
        home.view<View>(R.id.conference_schedule_edit_confirm_text_view).tap()
        // tap the meeting's row in the home list
        openDetail(home)
        // The detail page shows the topic typed in newSchedule.
        assertEquals("Review", home.view<TextView>(R.id.conference_schedule_detail_content_text_view).text.toString())

        // Cancelling asks in a popup window; after the positive click, the container must hold
        // ProfileFragment with the empty view visible again, since the only meeting is gone.
        home.view<View>(R.id.conference_schedule_detail_cancel_text_view).tap()
        await { inWindows<View>(R.id.positive) != null }
        inWindows<View>(R.id.positive)!!.performClick()
        await { shown() is ProfileFragment && home.findViewById<View>(R.id.conference_schedule_empty_view)?.visibility == View.VISIBLE }
    }

    @Test
    fun anInviteeSeesTheScheduleUpcomingUntilItsOwnerCancelsIt() {
        // The invitee is created with a phone number so the app can sign it in by phone later; its
        // userId is what the owner invites.
        val invitee = server.addAccount("carol65", "secret", "Carol Sun", phone = "13800000066")
        // The owner never opens an activity; it drives the schedule only through the server's API.
        val owner = MeetingClient().login(server, "13800000065")
        val start = System.currentTimeMillis() + 3_600_000
        // startTime is one hour ahead (3,600,000 ms) and endTime is 30 minutes after it (1,800,000
        // ms), so the schedule is upcoming when the invitee looks. runBlocking waits on addFlow,
        // and success unwraps the created schedule, which removeFlow takes later.
        val created = success(runBlocking { owner.schedule.addFlow(ConferenceScheduleInfo("Retro").apply {
            startTime = start
            endTime = start + 1_800_000
        }, listOf(invitee.userId), null, 0, 0) })
        // Clears the self user info saved after the owner's client login, so the app opens on its
        // login page and signs in as the invitee instead.
        AnyPref.clear(UserInfo::class.java, "SELF_USER_INFO")

        val home = loginByPhone(server, "13800000066")
        await { home.findViewById<TextView>(R.id.conference_schedule_state_text_view) != null }
        // The invitee's home list shows the owner's schedule with this state text before the owner
        // removes it.
        assertEquals("待开始", home.view<TextView>(R.id.conference_schedule_state_text_view).text.toString())
        success(runBlocking { owner.schedule.removeFlow(created) })
        // Nothing is tapped after the removal: the empty view must turn visible through the app's
        // own refresh of the list.
        await { home.findViewById<View>(R.id.conference_schedule_empty_view)?.visibility == View.VISIBLE }
    }

    @Test
    fun aCompanyAccountSetsWhoMayJoin() {
        // The account is made with accountType 1 before sign-in; for it, the edit page is expected
        // to show its limit layout.
        server.addAccount("dora67", "secret", "Dora Wu", phone = "13800000067", accountType = 1)
        val home = newSchedule("13800000067", "Board")
        await { home.view<View>(R.id.conference_schedule_limit_layout).visibility == View.VISIBLE }
    }

    @Test
    fun invitePickerSearchesAndTheEditShowsWhoWasPickedAndThePassword() {
        // Two accounts the picker can find by name; the signed-in user is a separate account, made
        // from the phone number passed to newSchedule.
        server.addAccount("alice62", "secret", "Alice Zhao")
        server.addAccount("bob62", "secret", "Bob Qian")
        val home = newSchedule("13800000062", "Planning")

        // Each picker replaces the edit page in the container; pick searches, takes the first
        // result and confirms, and the count text on the edit page is then polled.
        home.view<View>(R.id.kiv_invite_btn).tap()
        pick(home, "Alice")
        awaitEquals("已邀请1人") { home.findViewById<TextView>(R.id.tv_invite_count)?.text?.toString() }
        home.view<View>(R.id.host_invite_button).tap()
        pick(home, "Bob")
        awaitEquals("已指定1人") { home.findViewById<TextView>(R.id.host_invite_count_text_view)?.text?.toString() }
        // a picked host is invited too
        awaitEquals("已邀请2人") { home.findViewById<TextView>(R.id.tv_invite_count)?.text?.toString() }

        // a password shorter than six digits is refused
        home.view<View>(R.id.join_pwd_switch_button).performClick()
        // The switch is clicked through performClick, not tap, so no 600 ms pause comes first; the
        // password layout shows at once.
        assertEquals(View.VISIBLE, home.view<View>(R.id.password_layout).visibility)
        home.view<EditText>(R.id.password_edit_text).setText("123")
        home.view<View>(R.id.conference_schedule_edit_confirm_text_view).tap()
        // A three-digit password is refused on confirm, and the message appears in the toast view
        // on the activity's screen; six digits then save.
        awaitEquals("密码应为6位数字") { home.toast() }
        home.view<EditText>(R.id.password_edit_text).setText("123456")
        home.view<View>(R.id.conference_schedule_edit_confirm_text_view).tap()
        // Saving lands back on the home list, where openDetail opens the new meeting.
        openDetail(home)

        // Editing from the detail page reloads the saved schedule: both counts, the topic and the
        // password must come back as saved.
        home.view<View>(R.id.conference_schedule_detail_edit_text_view).tap()
        await { home.supportFragmentManager.findFragmentById(R.id.container) is ConferenceScheduleEditFragment }
        awaitEquals("已邀请2人") { home.findViewById<TextView>(R.id.tv_invite_count)?.text?.toString() }
        awaitEquals("已指定1人") { home.findViewById<TextView>(R.id.host_invite_count_text_view)?.text?.toString() }
        assertEquals("Planning", home.view<EditText>(R.id.conference_schedule_edit_topic_edit_text).text.toString())
        assertEquals("123456", home.view<EditText>(R.id.password_edit_text).text.toString())
        // Clicking the switch again turns the password off, and its clear icon is then GONE.
        home.view<View>(R.id.join_pwd_switch_button).performClick()
        assertEquals(View.GONE, home.view<View>(R.id.password_clear_image_view).visibility)
        // a saved edit returns to the home list, past the detail page
        home.view<View>(R.id.conference_schedule_edit_confirm_text_view).tap()
        await { home.supportFragmentManager.findFragmentById(R.id.container) is ProfileFragment }
    }

    @Test
    fun pickedTimesMoveTheEndAlongAndAPastStartIsRefused() {
        val home = newSchedule("13800000063", "Later")
        val confirm = home.view<View>(R.id.conference_schedule_edit_confirm_text_view)

        // a start after the end: the end follows half an hour later
        val start = (System.currentTimeMillis() / 60000 + 180) * 60000
        // start is the current time rounded down to the whole minute, plus 180 minutes: at
        // 10:07:42 it is 13:07:00. That is later than the current end, so the end moves to 13:37.
        home.view<View>(R.id.conference_schedule_edit_start_layout).tap()
        pickTime(start)
        assertEquals(DateUtils.formatTimeToday24(start), home.view<TextView>(R.id.conference_schedule_edit_start_time_text_view).text.toString())
        // The end is exactly 30 × 60000 ms after the picked start, formatted the same way as the
        // screen shows it.
        assertEquals(DateUtils.formatTimeToday24(start + 30 * 60000), home.view<TextView>(R.id.conference_schedule_edit_end_time_text_view).text.toString())
        assertTrue(confirm.isEnabled)

        // a start already past
        home.view<View>(R.id.conference_schedule_edit_start_layout).tap()
        // One hour before now; the refusal happens on the pick itself, showing the tip and
        // disabling confirm before any save.
        pickTime(System.currentTimeMillis() - 60 * 60000)
        assertEquals(View.VISIBLE, home.view<View>(R.id.conference_schedule_edit_start_tip_text_view).visibility)
        assertFalse(confirm.isEnabled)
    }

    @Test
    fun detailCopiesTheInvitationAndJoinsTheScheduledMeeting() {
        val home = newSchedule("13800000064", "Standup")
        // Saves with the default times and the typed topic; @Before has already granted calendar
        // access.
        home.view<View>(R.id.conference_schedule_edit_confirm_text_view).tap()
        openDetail(home)

        // Copy puts the invitation on the system clipboard; the !! fails the test if nothing was
        // copied.
        home.view<View>(R.id.conference_schedule_detail_copy_text_view).tap()
        val clip = (home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The detail page shows the number with spaces, e.g. "123 456 789"; removing them gives
        // the digits that the invitation text holds.
        val number = home.view<TextView>(R.id.conference_schedule_detail_number_text_view).text.toString().replace(" ", "")
        assertTrue(clip.getItemAt(0).text.toString().contains("\"Standup\", meeting ID $number"))

        // Join starts an ACTION_VIEW intent with the "meeting" scheme, and MeetingActivity is then
        // built from that same intent.
        home.view<View>(R.id.conference_schedule_detail_join_text_view).tap()
        val link = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("meeting", link.data!!.scheme)
        val meeting = Robolectric.buildActivity(MeetingActivity::class.java, link).setup().get()
        // One second of main-looper time is run so delayed posts from the meeting's start can go
        // through before the 10-second wait for MeetingFragment.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        await(10000) { meeting.supportFragmentManager.fragments.any { it is MeetingFragment } }
    }

    /** Signs in, opens a new schedule from home and types its topic. */
    private fun newSchedule(phone: String, topic: String): LoginActivity {
        val home = loginByPhone(server, phone)
        home.view<View>(R.id.schedule_meeting_text_view).tap()
        // The edit fragment's view appears after the tap, so the topic field is awaited before it
        // is written.
        await { home.findViewById<View>(R.id.conference_schedule_edit_topic_edit_text) != null }
        home.view<EditText>(R.id.conference_schedule_edit_topic_edit_text).setText(topic)
        return home
    }

    /** Types a name into the picker's search, picks the first match and confirms. */
    private fun pick(home: LoginActivity, name: String) {
        // Both the picker fragment and its search field must be present, since the container can
        // change before the view holds the field.
        await { home.supportFragmentManager.findFragmentById(R.id.container) is ConferenceInviteMemberFragment && home.findViewById<View>(R.id.search_input) != null }
        val search = home.view<EditText>(R.id.search_input)
        // Focus comes before the text, as it would when a user types.
        search.requestFocus()
        search.setText(name)
        val results = home.view<RecyclerView>(R.id.rv_search_result)
        // Results arrive after the search; clicking the first row selects it, and the wait on
        // submit holds until it is enabled.
        await { results.childCount > 0 }
        results.getChildAt(0).performClick()
        val submit = home.view<View>(R.id.submit_btn)
        await { submit.isEnabled }
        submit.performClick()
    }

    /** Turns the wheels of the open date-time picker to the time and confirms. */
    private fun pickTime(time: Long) {
        // The time picker is the most recently shown dialog; setDefaultDate moves its wheels to
        // the time before the confirm icon is tapped.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<DateAndTimePicker>(R.id.single_date_time_picker)!!.setDefaultDate(Date(time))
        dialog.findViewById<View>(R.id.confirm_image_view)!!.tap()
        await { !dialog.isShowing }
    }

    /** Taps the first scheduled meeting on the home list; waits for its detail page. */
    private fun openDetail(home: LoginActivity) {
        val shown = { home.supportFragmentManager.findFragmentById(R.id.container) }
        // The list is awaited only once ProfileFragment is back, as after a save the container can
        // still hold another fragment.
        await { shown() is ProfileFragment && home.findViewById<View>(R.id.conference_schedule_list_view) != null }
        val list = home.view<ExpandableListView>(R.id.conference_schedule_list_view)
        // Finds the first flat position that is a child row, a meeting rather than a group header:
        // with a header at 0 and a meeting at 1 it gives 1, and null while no child is listed.
        val row = { (0 until list.count).firstOrNull { ExpandableListView.getPackedPositionType(list.getExpandableListPosition(it)) == ExpandableListView.PACKED_POSITION_TYPE_CHILD } }
        await { row() != null }
        // Pauses 600 ms as tap does, since the row is clicked through performItemClick rather than
        // tap.
        Thread.sleep(600)
        // Clicks with no view and id 0; row() is read again in case the list changed during the
        // sleep.
        list.performItemClick(null, row()!!, 0)
        await { shown() is ConferenceScheduleDetailFragment && home.findViewById<View>(R.id.conference_schedule_detail_content_text_view) != null }
    }
}
