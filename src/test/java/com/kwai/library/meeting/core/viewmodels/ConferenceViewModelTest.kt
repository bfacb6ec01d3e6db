/*
 * Tests ConferenceViewModel start, join, close, topic update, invitation and leave against a local
 * MeetingServer with two logged-in ViewModels. join passes the view model four callbacks and
 * counts three of them in JoinCallbacks. The password prompt opens in a window of its own, so
 * screen reads WindowManagerGlobal's private list of root views by reflection and walks every view
 * tree to find the input and the button. Results arrive asynchronously on recorded LiveData, and
 * tests poll with await before asserting.
 */
package com.kwai.library.meeting.core.viewmodels

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.rtc.Rtc
import com.kwai.library.meeting.core.viewmodels.ViewModels.Companion.record
import meetingserver.MeetingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class ConferenceViewModelTest {
    private val server = MeetingServer()
    private lateinit var host: ViewModels
    private lateinit var guest: ViewModels

    @Before
    fun setUp() {
        server.start()
        ViewModels.setUp()
        host = ViewModels().login(server, "13800000031")
        guest = ViewModels().login(server, "13800000032")
        guest.im.connect()
    }

    @After
    fun tearDown() {
        ViewModels.tearDown(server, host, guest)
    }

    private class JoinCallbacks {
        var errors = 0
        var passwordDialogs = 0
        var requests = 0
    }

    private fun join(vms: ViewModels, activity: Activity, number: String): JoinCallbacks {
        val calls = JoinCallbacks()
        vms.conference.conferenceNumberInput.set(number)
        // The first callback is ignored; the next three count password dialogs, join requests and
        // errors.
        vms.conference.join(activity, false, {}, { calls.passwordDialogs++ }, { calls.requests++ }, { calls.errors++ })
        return calls
    }

    private fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    /** Every view on screen, in the activity's window and in the windows added over it. */
    @Suppress("UNCHECKED_CAST")
    private fun screen(activity: Activity): List<View> {
        val global = WindowManagerGlobal.getInstance()
        // mViews is read by reflection because WindowManagerGlobal has no public list of its root
        // views.
        val roots = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        // The activity's decor view comes first, so views from windows added later come after it,
        // which is what last() relies on in enterPassword.
        return (listOf(activity.window.decorView) + roots).flatMap { views(it) }
    }

    /** Types into the password dialog on screen and presses its join button. */
    private fun enterPassword(activity: Activity, password: String) {
        // The dialog appears asynchronously, so up to 2000 ms is allowed for the input to be
        // shown.
        await(2000) { screen(activity).any { it.id == R.id.password_input && it.isShown } }
        val all = screen(activity)
        all.filterIsInstance<EditText>().last { it.id == R.id.password_input }.setText(password)
        // last with isShown picks the button of the newest visible dialog, since views of an
        // earlier dialog may still be in the list.
        all.filterIsInstance<TextView>().last { it.text == "加入" && it.isShown }.performClick()
    }

    @Test
    fun startWantsATopicThenEntersTheChannel() {
        val starts = host.conference.startLiveData.record()
        // A topic of spaces only counts as empty, so start fails with the enter-topic message
        // below.
        host.conference.topicInput.set("   ")
        host.conference.start()
        await { starts.isNotEmpty() }
        assertEquals("请先输入会议名称", (starts.last() as State.Error).message)

        val number = host.startMeeting()
        // startMeeting leaves the host connected to the RTC channel and marked as host, and
        // returns the number the view model shows.
        assertEquals(Rtc.ChannelState.CONNECTED, host.client.rtc.getCurrentChannelState())
        assertTrue(host.conference.isHost)
        assertEquals(number, host.conference.conferenceInfoNumber)
    }

    @Test
    fun theTopicStartsWithoutItsOuterSpaces() {
        host.startMeeting("  Weekly  ")
        assertEquals("Weekly", server.conference(host.client.conference.getConferenceId())!!.topic)
    }

    @Test
    fun joinAsksForThePasswordAgainWhenItIsWrong() {
        val number = host.startMeeting()
        // Setting pwd on the server's conference makes the join ask for a password.
        server.conference(host.client.conference.getConferenceId())!!.pwd = "1234"
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val starts = guest.conference.startLiveData.record()
        val calls = join(guest, activity, number)
        await { calls.passwordDialogs == 1 }
        enterPassword(activity, "0000")
        // A wrong password brings the dialog back as a second passwordDialogs call rather than an
        // error.
        await { calls.passwordDialogs == 2 }
        enterPassword(activity, "1234")
        await { starts.lastOrNull() is State.Success }
        // Each password attempt sends a join request, so the two attempts give two requests.
        assertEquals(2, calls.requests)
        assertEquals(Rtc.ChannelState.CONNECTED, guest.client.rtc.getCurrentChannelState())
    }

    @Test
    fun anEndedMeetingIsNotJoined() {
        val number = host.startMeeting()
        val closes = host.conference.closeLiveData.record()
        host.conference.close()
        await { closes.isNotEmpty() }
        assertTrue(closes.last() is State.Success)
        // Closing also takes the host's RTC channel back to IDEL.
        await { host.client.rtc.getCurrentChannelState() == Rtc.ChannelState.IDEL }

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = join(guest, activity, number)
        // Joining a closed meeting by its number reports one error and sends no join request.
        await { calls.errors == 1 }
        assertEquals(0, calls.requests)
    }

    @Test
    fun topicInvitationAndLeave() {
        host.startMeeting("Old")
        val topics = host.conference.updateTopicLiveData.record()
        host.conference.updateTopic("New")
        await { topics.isNotEmpty() }
        assertTrue(topics.last() is State.Success)
        assertEquals("New", server.conference(host.client.conference.getConferenceId())!!.topic)

        host.conference.invitationInfo()
        // invitationInfo() loads the data into the invitationInfo property, whose confCode equals
        // the meeting number.
        await { host.conference.invitationInfo != null }
        assertEquals(host.conference.conferenceInfoNumber, host.conference.invitationInfo!!.confCode)

        val leaves = host.conference.leaveLiveData.record()
        host.conference.leave()
        await { leaves.isNotEmpty() }
        assertTrue(leaves.last() is State.Success)
        await { host.client.rtc.getCurrentChannelState() == Rtc.ChannelState.IDEL }
    }
}
