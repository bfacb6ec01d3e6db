/*
 * Robolectric UI tests that run MeetingActivity under MeetingApplication and check in-meeting
 * behaviour from the screen: chat and its unread dot, raised hands, screen share and orientation,
 * cloud recording, audio routes, meeting apps, leaving, and a host's actions on a member. This
 * phone is one user driven through its views; other users are MeetingClient instances on the same
 * server that act through repositories. hostMeeting makes this phone the host and guestIn adds a
 * client to its channel, while memberMeeting reverses the roles so that a client hosts and this
 * phone joins by number. Every wait goes through await, which idles the main looper so UI work
 * posted there runs.
 */
package com.kwai.library.meeting.core.ui

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.projection.MediaProjection
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import com.kuaishou.video.live.im.CommonImMessage
import com.kuaishou.video.live.im.ImUser
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.basic.isPortrait
import com.kwai.library.meeting.basic.widget.dialog.CustomBottomSheetBehavior
import com.kwai.library.meeting.basic.widget.dialog.CustomRightSheetBehavior
import com.kwai.library.meeting.basic.widget.dialog.CustomSheetDialog
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.entity.chat.ChatMessage
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.repository.MeetingClient
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.success
import com.kwai.library.meeting.core.rtc.Rtc
import com.kwai.library.meeting.core.ui.dialog.MeetingDetailDialog
import com.kwai.library.meeting.core.ui.dialog.WebViewDialog
import com.kwai.library.meeting.core.ui.fragment.ChatFragment
import com.kwai.library.meeting.core.ui.fragment.LoginFragment
import com.kwai.library.meeting.core.ui.fragment.MeetingFragment
import com.kwai.library.meeting.core.ui.fragment.ParticipantPopPageFragment
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import meetingserver.MeetingServer
import net.nashlegend.anypref.AnyPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowDialog

/** In the meeting: chat, recording, screen share, audio, apps, hang up and the pushes. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class InMeetingTest : AppTest() {
    @Test
    fun chatSendsAndAnUnreadMessageDotsTheMoreButton() {
        val meeting = hostMeeting("13800000101")
        // The guest is connected to the channel before sending, so its message goes to a meeting
        // the host's screen is in.
        val guest = guestIn(meeting, "13800001020")
        val info = conference(meeting)
        // a message while the chat is closed: a dot on More
        runBlocking {
            // Sent from the guest's chat repository rather than the UI; first() waits for the
            // send's first result.
            guest.chat.sendMessage(CommonImMessage.ChatType.C2G, info.conferenceId, info.conferenceNumber,
                ChatMessage("1.0", "g-1", ImUser.getDefaultInstance(), CommonImMessage.ChatType.C2G,
                    CommonImMessage.MsgType.TEXT, 0, System.currentTimeMillis(), "hi host", null, "")).first()
        }
        // The chat sheet has not been opened yet, so the message can only show up as the dot.
        await { meeting.view<View>(R.id.more_red_dot_view).visibility == View.VISIBLE }

        // This is the entry whose tap brings up ChatFragment, found in the More list by its text.
        tapMoreItem(meeting, "聊天")
        await { chat(meeting)?.view?.findViewById<EditText>(R.id.chat_content_edit_text) != null }
        val input = chat(meeting)!!.requireView().findViewById<EditText>(R.id.chat_content_edit_text)!!
        input.setText("hello all")
        // Triggers the send action as the keyboard's send key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        // 2 messages on the server: the guest's plus this one, so the send went through the
        // network and not just into the list.
        await { server.conference(info.conferenceId)!!.chat.size == 2 }
        assertEquals("", input.text.toString())
        // Opening the chat clears the unread dot.
        await { meeting.view<View>(R.id.more_red_dot_view).visibility == View.GONE }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aLateMemberSeesTheChatInItsRefreshLayoutAndPullsEarlierMessages() {
        val (_, meeting) = memberMeeting("13800000125", "13800000126") { host ->
            val info = host.conference.getConferenceInfo()
            // 21 messages: the meeting page loads the newest 20 on joining
            for (text in listOf("agenda first") + (2..21).map { "item $it" }) runBlocking {
                // Each send is awaited with first() before the next one starts, so the texts reach
                // the server in list order and the first one is the oldest.
                host.chat.sendMessage(CommonImMessage.ChatType.C2G, info.conferenceId, info.conferenceNumber,
                    ChatMessage("1.0", text, ImUser.getDefaultInstance(), CommonImMessage.ChatType.C2G,
                        CommonImMessage.MsgType.TEXT, 0, System.currentTimeMillis(), text, null, "")).first()
            }
        }
        // More's items, then the chat it opens, each laid out in the window and saying what it is
        meeting.view<View>(R.id.more_button).tap()
        // onScreen keeps the wait going until the list has been laid out in a window, not merely
        // added.
        await { inWindows<View>(R.id.recycler_view)?.let { findText(it, "聊天")?.onScreen() } == true }
        assertEquals(emptyList<String>(), unusable(inWindows<View>(R.id.recycler_view)!!.rootView))
        findText(inWindows<View>(R.id.recycler_view)!!, "聊天")!!.performClick()
        await { chat(meeting)?.view?.findViewById<View>(R.id.chat_refresh_layout)?.onScreen() == true }
        val sheet = chat(meeting)!!.requireView()
        assertEquals(emptyList<String>(), unusable(sheet.rootView))
        val list = sheet.findViewById<RecyclerView>(R.id.chat_recyclerView)!!
        await { findText(list, "item 21")?.onScreen() == true }
        // 20 items, item 2 to item 21; the oldest text is not in the adapter yet.
        assertEquals(20, list.adapter!!.itemCount)

        // the first, said before the newest 20: a pull on the list loads it
        list.scrollToPosition(0)
        // canScrollVertically(-1) is false only when nothing is above the first shown row;
        // otherwise the drag would scroll the list instead of pulling the refresh layout.
        await { !list.canScrollVertically(-1) }
        pullDown(sheet.findViewById<View>(R.id.chat_refresh_layout)!!)
        // 21 items: the one earlier message has been added to the 20.
        await { list.adapter!!.itemCount == 21 }
        // The older message is inserted at the top, so the list is scrolled back there to show it.
        list.scrollToPosition(0)
        await { findText(list, "agenda first")?.onScreen() == true }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun twoRaisedHandsShowTwoInTheHostsBubbleAndTheirIconsInTheList() {
        val meeting = hostMeeting("13800000127")
        // Each guest raises its hand through its own conference repository, and first() waits for
        // the call's result.
        listOf("13800001280", "13800001290").map { guestIn(meeting, it) }
            .forEach { runBlocking { it.conference.controlHandRaise().first() } }
        // Read through findViewById, so a view that is not there yet keeps the wait going instead
        // of throwing.
        await { meeting.findViewById<TextView>(R.id.raise_hand_count_text_view)?.text?.toString() == "2" }
        assertTrue(meeting.view<View>(R.id.raise_hand_count_text_view).isShown)

        // the participant list marks each raised hand with its icon
        await { meeting.view<View>(R.id.participant_list_button).onScreen() }
        meeting.view<View>(R.id.participant_list_button).tap()
        // Takes the rows the RecyclerView has laid out. Only icons that are on screen and have a
        // drawable count, so a hidden or empty icon is not mistaken for a raised hand; the !!
        // fails if a row lacks the icon view.
        val hands = {
            val list = participants(meeting)?.view?.findViewById<RecyclerView>(R.id.participant_recyclerView)
            (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it).findViewById<ImageView>(R.id.raise_hand_image_view)!! }
                .filter { it.onScreen() && it.drawable != null }
        }
        await { hands().size == 2 }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theStopBarShowsOnlyWhileSharingAndTheShareButtonIsLabelled() {
        val meeting = hostMeeting("13800000130")
        val share = meeting.view<TextView>(R.id.screen_share_button)
        val stop = meeting.view<View>(R.id.stop_screen_text_view)
        assertEquals("共享屏幕", share.text.toString())
        assertFalse(stop.isShown)

        // Capture starts through the DeviceViewModel the screen itself uses, with a
        // MediaProjection instance created by Robolectric's Shadow.newInstanceOf.
        ViewModelProvider(meeting)[DeviceViewModel::class.java].startScreenCapture(Shadow.newInstanceOf(MediaProjection::class.java))
        await { stop.isShown }
        assertEquals("停止共享", share.text.toString())
        // Tapping the stop bar ends the capture and restores the share button's first label.
        stop.tap()
        await { !stop.isShown }
        assertEquals("共享屏幕", share.text.toString())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theMeetingOpensUprightAndItsSheetsComeUpFromTheBottom() {
        val meeting = hostMeeting("13800000131")
        // The 360 by 640 dp qualifier makes the screen taller than wide, so the meeting starts
        // upright.
        assertTrue(meeting.isPortrait())
        meeting.view<View>(R.id.participant_list_button).tap()
        await { participants(meeting)?.dialog?.isShowing == true }
        // In portrait the participant sheet uses the bottom behavior; the landscape test expects
        // the right-side one.
        assertTrue((participants(meeting)!!.dialog as CustomSheetDialog).behavior is CustomBottomSheetBehavior)
        participants(meeting)!!.dismiss()

        tapMoreItem(meeting, "聊天")
        await { chat(meeting)?.dialog?.isShowing == true }
        assertTrue((chat(meeting)!!.dialog as CustomSheetDialog).behavior is CustomBottomSheetBehavior)
        chat(meeting)!!.dismiss()

        // the first tap on the meeting number fetches its details, the next shows them
        meeting.view<View>(R.id.conference_id_text_view).tap()
        // invitationInfo becomes non-null once the fetch started by the first tap has returned.
        await { ViewModelProvider(meeting)[ConferenceViewModel::class.java].invitationInfo != null }
        meeting.view<View>(R.id.conference_id_text_view).tap()
        // getLatestDialog is the dialog shown most recently, so the safe cast keeps the wait going
        // until the details dialog is on top.
        await { (ShadowDialog.getLatestDialog() as? MeetingDetailDialog)?.isShowing == true }
        assertTrue((ShadowDialog.getLatestDialog() as CustomSheetDialog).behavior is CustomBottomSheetBehavior)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theOrientationButtonTurnsAGuestsShareToLandscapeAndBackWithoutRestartingTheMeeting() {
        val meeting = hostMeeting("13800000132")
        val guest = guestIn(meeting, "13800001330")
        // The guest shares from its own rtc, so this phone receives a remote share.
        guest.rtc.startScreenCapture(Shadow.newInstanceOf(MediaProjection::class.java))
        await { meeting.findViewById<View>(R.id.share_name_layout)?.visibility == View.VISIBLE }
        meeting.view<View>(R.id.screen_orientation_button).tap()
        // Read right after the tap: the activity has requested landscape before any configuration
        // change is applied.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, meeting.requestedOrientation)
        // The activity returned after turning must be this same object, so no new instance was
        // created and the meeting keeps running.
        assertSame(meeting, meeting.turnToRequested())
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, meeting.resources.configuration.orientation)
        assertTrue(meeting.view<View>(R.id.main_screen_share_container).isShown)

        // the participant list comes in from the right, its title and close button on screen
        meeting.view<View>(R.id.participant_list_button).tap()
        await { participants(meeting)?.view?.findViewById<View>(R.id.participant_manager_title_text_view)?.onScreen() == true }
        // In landscape the sheet comes in from the right instead of from the bottom.
        assertTrue((participants(meeting)!!.dialog as CustomSheetDialog).behavior is CustomRightSheetBehavior)
        val close = participants(meeting)!!.requireView().findViewById<View>(R.id.close_image_view)!!
        assertTrue(close.onScreen())
        close.tap()
        // participants() returns null once the fragment has been removed.
        await { participants(meeting) == null }

        // A second tap asks for portrait again, and it is applied to the same activity.
        meeting.view<View>(R.id.screen_orientation_button).tap()
        assertSame(meeting, meeting.turnToRequested())
        assertTrue(meeting.isPortrait())
        assertEquals(Configuration.ORIENTATION_PORTRAIT, meeting.resources.configuration.orientation)
    }

    @Test
    fun hostRecordsFromMoreAndStopsFromTheBanner() {
        val meeting = hostMeeting("13800000103")
        val banner = meeting.view<View>(R.id.cloud_record_controller_layout)
        // The entry is looked up by the record_cloud string, so it follows the app's resources.
        tapMoreItem(meeting, meeting.getString(R.string.record_cloud))
        // alone with the mic off, the host is asked first and records muted
        await { inWindows<View>(R.id.positive) != null || banner.visibility == View.VISIBLE }
        // ?. makes the click optional: when the banner came up without a dialog, there is nothing
        // to confirm.
        inWindows<View>(R.id.positive)?.performClick()
        // the banner shows "start recording" first, then "recording" once the server has it
        await { meeting.view<TextView>(R.id.cloud_record_state_text_view).text.toString() == meeting.getString(R.string.record_recording) }
        assertEquals(View.VISIBLE, banner.visibility)
        // Server record state 1 while recording; stopping below moves it to 2.
        assertEquals(1, server.conference(conference(meeting).conferenceId)!!.recordState)

        // Stopping goes through the banner's image, which asks for confirmation with a positive
        // button.
        meeting.view<View>(R.id.cloud_record_controller_image_view).tap()
        await { inWindows<View>(R.id.positive) != null }
        inWindows<View>(R.id.positive)!!.performClick()
        await { banner.visibility == View.GONE }
        assertEquals(2, server.conference(conference(meeting).conferenceId)!!.recordState)
    }

    @Test
    fun aMembersRecordingRequestAcceptedByTheHostStartsRecording() {
        val meeting = hostMeeting("13800000121")
        val guest = guestIn(meeting, "13800001220")
        val id = conference(meeting).conferenceId
        // the request dialog names the guest, so the host's phone must list the guest first
        await { ViewModelProvider(meeting)[ParticipantViewModel::class.java].getParticipantFromCache(guest.self.userId) != null }
        // The request comes from the guest's cloud record repository; the host answers in the UI.
        runBlocking { guest.cloudRecord.inviteRecord(id).first() }
        await { inWindows<TextView>(R.id.title)?.text?.toString() == "云录制请求" }
        // Accepting in the host's dialog starts recording, which both the banner text and server
        // state 1 show.
        inWindows<View>(R.id.positive)!!.performClick()
        await { meeting.view<TextView>(R.id.cloud_record_state_text_view).text.toString() == meeting.getString(R.string.record_recording) }
        assertEquals(1, server.conference(id)!!.recordState)
    }

    @Test
    fun aGuestsSharedScreenTakesTheMainStage() {
        val meeting = hostMeeting("13800000104")
        val guest = guestIn(meeting, "13800001050")
        guest.rtc.startScreenCapture(Shadow.newInstanceOf(MediaProjection::class.java))
        await { meeting.findViewById<View>(R.id.share_name_layout)?.visibility == View.VISIBLE }
        // The share name bar shows the guest's displayName, as received on the host's screen.
        assertEquals(guest.self.displayName, meeting.view<TextView>(R.id.share_name_text_view).text.toString())
        assertEquals(View.VISIBLE, meeting.view<View>(R.id.main_screen_share_container).visibility)
        // the shared screen's size reaches the zoom layout, which sizes the share to fit
        await { meeting.view<View>(R.id.main_screen_share_container).layoutParams.width > 0 }

        // Stopping on the guest's side hides the name bar on this phone.
        guest.rtc.stopScreenCapture()
        await { meeting.view<View>(R.id.share_name_layout).visibility == View.GONE }
    }

    @Test
    fun theAudioButtonSwitchesBetweenSpeakerAndReceiver() {
        val meeting = hostMeeting("13800000106")
        val devices = ViewModelProvider(meeting)[DeviceViewModel::class.java]
        // Output type 1 on entering the meeting. One tap moves it to 2 and shows the handset_mode
        // toast; a second tap returns to 1.
        assertEquals(1, devices.getCurrentAudioOutputType())
        meeting.view<View>(R.id.audio_output_type_image_view).tap()
        await { devices.getCurrentAudioOutputType() == 2 }
        await { inWindows<TextView>(R.id.toast_text)?.text?.toString() == meeting.getString(R.string.handset_mode) }
        meeting.view<View>(R.id.audio_output_type_image_view).tap()
        await { devices.getCurrentAudioOutputType() == 1 }
    }

    @Test
    fun aBluetoothHeadsetTakesTheAudioAndTheChooserOffersItBesideTheSpeaker() {
        val meeting = hostMeeting("13800000128")
        val devices = ViewModelProvider(meeting)[DeviceViewModel::class.java]
        val audio = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java))
        // An A2DP output device is added to the shadow AudioManager, and the app switches to
        // output type 5 on its own.
        audio.addOutputDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP).build(), true)
        await { devices.getCurrentAudioOutputType() == 5 }
        meeting.view<View>(R.id.audio_output_type_image_view).tap()
        // Three entries in the chooser while the headset is present; the speaker entry is found by
        // its label.
        await { inWindows<RecyclerView>(R.id.audio_output_type_recycler_view)?.adapter?.itemCount == 3 }
        val speaker = meeting.getString(R.string.audio_speaker)
        await { findText(inWindows<View>(R.id.audio_output_type_recycler_view)!!, speaker) != null }
        // Because findText returns the row inside the RecyclerView, the click lands on the item
        // itself.
        findText(inWindows<View>(R.id.audio_output_type_recycler_view)!!, speaker)!!.performClick()
        // Choosing the speaker returns to type 1, the type seen before the headset was added.
        await { devices.getCurrentAudioOutputType() == 1 }
    }

    @Test
    fun aMeetingAppOpensItsPageFromMore() {
        // Registered on the server before the meeting starts, so More lists it under its name.
        server.addApp("Vote", "/apps/vote")
        val meeting = hostMeeting("13800000107")
        tapMoreItem(meeting, "Vote")
        await { ShadowDialog.getLatestDialog() is WebViewDialog && ShadowDialog.getLatestDialog().isShowing }
        val web = findWebView(ShadowDialog.getLatestDialog().window!!.decorView)!!
        // lastLoadedUrl stays null until a page has loaded; endsWith accepts any scheme and host
        // in front of the path.
        await { shadowOf(web).lastLoadedUrl?.endsWith("/apps/vote") == true }
        // pageAt is given the loaded URL, and the page must name the app.
        assertTrue(pageAt(shadowOf(web).lastLoadedUrl)!!.contains("Vote"))
        // system.startVibrate must not be among what answersBridgeCalls returns for this app's
        // page.
        assertFalse(web.answersBridgeCalls("Vote").contains("system.startVibrate"))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aMemberOnlyLeavesFromTheHangUpSheet() {
        // Here this phone is the member and host is the client that started the meeting.
        val (host, meeting) = memberMeeting("13800000108", "13800000109")
        val id = host.conference.getConferenceId()
        await { meeting.view<View>(R.id.hang_up_linear_layout).onScreen() }
        meeting.view<View>(R.id.hang_up_linear_layout).tap()
        val sheet = ShadowDialog.getLatestDialog()
        // On a member's hang-up sheet the end option is hidden, so leaving is the only choice.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.end_meeting_text_view)!!.visibility)
        val leave = sheet.findViewById<View>(R.id.leave_meeting_text_view)!!
        await { leave.onScreen() }
        leave.tap()
        await { meeting.isFinishing }
        // the meeting goes on for the host
        assertEquals(1, server.conference(id)!!.state)
        assertEquals(1, server.conference(id)!!.participants.values.count { it.online })
    }

    @Test
    fun theHostAsksForTheMicThenMutesIt() {
        // Granted before the meeting starts, so the microphone can open once the request is
        // accepted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        val (host, meeting) = memberMeeting("13800000110", "13800000111")
        val mic = meeting.view<CompoundButton>(R.id.microphone_state_toggle_button)
        assertFalse(mic.isChecked)
        // member(host) is this phone as the host's client lists it. unMuteAudio only asks, so the
        // member's phone must confirm before the mic turns on.
        runBlocking { host.conference.unMuteAudio(member(host)).first() }
        await { inWindows<TextView>(R.id.title)?.text?.toString() == meeting.getString(R.string.request_unmute_audio_tip_title) }
        inWindows<View>(R.id.positive)!!.performClick()
        await { mic.isChecked }

        // Muting needs no confirmation; the toggle goes off directly.
        runBlocking { host.conference.muteAudio(member(host)).first() }
        await { !mic.isChecked }
    }

    @Test
    fun theHostClosesTheCameraThenAsksForIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val (host, meeting) = memberMeeting("13800000112", "13800000113")
        val camera = meeting.view<CompoundButton>(R.id.camera_toggle_button)
        // Closing the camera takes effect without a question, while opening it below does ask.
        runBlocking { host.conference.closeCamera(member(host)).first() }
        await { !camera.isChecked }

        runBlocking { host.conference.openCamera(member(host)).first() }
        await { inWindows<TextView>(R.id.title)?.text?.toString() == meeting.getString(R.string.request_unmute_video_tip_title) }
        inWindows<View>(R.id.positive)!!.performClick()
        await { camera.isChecked }
    }

    @Test
    fun handingTheHostRoleOverIsToldAndTurnsLeaveIntoEnd() {
        // Before the handover, the bottom label reads the leave string.
        val (host, meeting) = memberMeeting("13800000114", "13800000115")
        assertEquals(meeting.getString(R.string.leave), meeting.view<TextView>(R.id.leave_end_text_view).text.toString())
        runBlocking { host.conference.controlHostHandover(member(host)).first() }
        // Only the ending of the dialog text is matched.
        await { inWindows<TextView>(R.id.content)?.text?.toString()?.endsWith("已将主持人权限转交给您") == true }
        // Once this phone is host, the label switches to the end string.
        await { meeting.view<TextView>(R.id.leave_end_text_view).text.toString() == meeting.getString(R.string.end) }
    }

    @Test
    fun aKickedMemberIsToldAndLeaves() {
        val (host, meeting) = memberMeeting("13800000116", "13800000117")
        // The kick is sent by the host's client; the member must confirm the tip before the
        // activity finishes.
        runBlocking { host.conference.kickOut(member(host)).first() }
        await { inWindows<TextView>(R.id.content)?.text?.toString() == meeting.getString(R.string.kicked_out_tip) }
        inWindows<View>(R.id.positive)!!.performClick()
        await { meeting.isFinishing }
    }

    @Test
    fun theHostEndingForAllClosesTheMembersMeeting() {
        val (host, meeting) = memberMeeting("13800000118", "13800000119")
        // success requires the server to accept the close; the member learns of it only through
        // the push that follows.
        success(host.conference.close())
        await { inWindows<TextView>(R.id.content)?.text?.toString() == "会议已结束" }
        // it counts down and leaves by itself
        await(8000) { meeting.isFinishing }
    }

    @Test
    fun aPasswordChangedElsewhereLogsOut() {
        val home = loginByPhone(server, "13800000120")
        // The password changes on the server only, not through this phone.
        server.changePassword("13800000120", "new-secret")
        // The home activity falls back to LoginFragment in its container once it learns of the
        // change.
        await { home.supportFragmentManager.findFragmentById(R.id.container) is LoginFragment }
    }

    /**
     * The activity-scoped ConferenceViewModel holds the conference this screen is in.
     */
    private fun conference(meeting: MeetingActivity) =
        ViewModelProvider(meeting)[ConferenceViewModel::class.java].conferenceInfo

    /**
     * The first participant list fragment the activity holds, or null when the list is closed;
     * chat() works the same way for ChatFragment.
     */
    private fun participants(meeting: MeetingActivity) =
        meeting.supportFragmentManager.fragments.filterIsInstance<ParticipantPopPageFragment>().firstOrNull()

    private fun chat(meeting: MeetingActivity) =
        meeting.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().firstOrNull()

    /**
     * These wrappers pass this test's server to the top-level helpers below.
     */
    private fun hostMeeting(phone: String) = hostMeeting(server, phone)

    private fun guestIn(meeting: MeetingActivity, phone: String) = guestIn(server, meeting, phone)

    /** The host starts on another phone; this one signs in and joins by number from home. */
    private fun memberMeeting(hostPhone: String, phone: String, beforeJoin: (MeetingClient) -> Unit = {}): Pair<MeetingClient, MeetingActivity> {
        // The host is a MeetingClient that never connects to the channel, so later the only
        // participant in the channel is this phone.
        val host = MeetingClient().login(server, hostPhone)
        val number = success(host.conference.start("Review")).conferenceInfo.conferenceNumber
        // Runs after the start and before this phone joins, so anything it does happens before the
        // member arrives.
        beforeJoin(host)
        // Cleared before the sign-in below, so this phone does not start from a self profile saved
        // earlier in the process.
        AnyPref.clear(UserInfo::class.java, "SELF_USER_INFO")
        val home = loginByPhone(server, phone)
        home.view<View>(R.id.join_meeting_text_view).tap()
        // The join tap only records the started intent; launchActivity runs the activity from that
        // intent.
        val meeting = launchActivity(MeetingActivity::class.java, shadowOf(home).nextStartedActivity)
        await { meeting.findViewById<View>(R.id.conference_number_edit_text) != null }
        meeting.view<EditText>(R.id.conference_number_edit_text).setText(number)
        meeting.view<View>(R.id.join_button).tap()
        // Up to 10 s, because joining goes through the server before MeetingFragment is added.
        await(10000) { meeting.supportFragmentManager.fragments.any { it is MeetingFragment } }
        await { meeting.findViewById<View>(R.id.hang_up_linear_layout) != null }
        // the member's channel is up: pushes for this meeting reach it
        await { server.conference(host.conference.getConferenceId())!!.participants.values.count { it.inChannel } == 1 }
        return host to meeting
    }

    /** The member as the host's phone lists it. */
    private fun member(host: MeetingClient): UserInfo =
        success(host.users.getAllParticipantsFlow(host.conference.getConferenceId())).first { it.userId != host.self.userId }

    /** Opens More and taps the entry with the text. */
    private fun tapMoreItem(meeting: MeetingActivity, text: String) {
        // Waits until the More list exists and contains the text, then clicks the matching row.
        meeting.view<View>(R.id.more_button).tap()
        await { inWindows<View>(R.id.recycler_view) != null && findText(inWindows<View>(R.id.recycler_view)!!, text) != null }
        findText(inWindows<View>(R.id.recycler_view)!!, text)!!.performClick()
    }

    /** The item of the list that shows the text. */
    private fun findText(view: View, text: String): View? {
        // Only a TextView whose whole text equals the given text matches.
        if (view is TextView && view.text?.toString() == text) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                // Inside a RecyclerView, the row that holds the match is returned, so a click
                // reaches that row; elsewhere the search descends to the matching view itself. For
                // example, RecyclerView > row > TextView returns the row, while a plain layout >
                // TextView returns the TextView.
                if (findText(child, text) != null) return if (view is androidx.recyclerview.widget.RecyclerView) child else findText(child, text)
            }
        }
        // No match anywhere below this view.
        return null
    }

    /** A finger drags down from the top of the view and lets go; the spring-back runs. */
    private fun pullDown(view: View) {
        // The finger stays at the horizontal middle of the view and moves straight down.
        val x = view.width / 2f
        val start = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 10f, 0))
        // Ten moves, 80 px apart and 16 ms apart, take the finger from y 10 to 810.
        for (step in 1..10) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16, MotionEvent.ACTION_MOVE, x, 10f + step * 80, 0))
        }
        // Released at y 810 at 200 ms, where the last move left it.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, x, 810f, 0))
        // Two seconds of looper time let the release animation and any loading it starts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }
}

/** Signs in, taps Start on the home page, gives a topic and starts; returns the meeting screen. */
fun hostMeeting(server: MeetingServer, phone: String): MeetingActivity {
    // The sign-in happens on this phone's home screen, so the app itself becomes the host.
    val home = loginByPhone(server, phone)
    home.view<View>(R.id.start_meeting_text_view).tap()
    // The Start tap only records the intent; launchActivity starts the meeting activity from it.
    val meeting = launchActivity(MeetingActivity::class.java, shadowOf(home).nextStartedActivity)
    await { meeting.findViewById<View>(R.id.conference_title_edit_text) != null }
    meeting.view<EditText>(R.id.conference_title_edit_text).setText("Weekly")
    meeting.view<View>(R.id.start_button).tap()
    // Up to 10 s, because starting goes through the server before MeetingFragment appears.
    await(10000) { meeting.supportFragmentManager.fragments.any { it is MeetingFragment } }
    await { meeting.findViewById<View>(R.id.more_button) != null }
    // the host is in the channel: its socket, which carries the server's pushes, is open
    val id = ViewModelProvider(meeting)[ConferenceViewModel::class.java].conferenceInfo.conferenceId
    // Any participant in the channel is enough, because the host is the only one at this point.
    await { server.conference(id)?.participants?.values?.any { it.inChannel } == true }
    return meeting
}

/** Another phone joins the screen's meeting and its channel. */
fun guestIn(server: MeetingServer, meeting: MeetingActivity, phone: String): MeetingClient {
    // Logs a client in, then joins by the number shown in this screen's ConferenceViewModel.
    val guest = MeetingClient().login(server, phone)
    success(guest.conference.join(ViewModelProvider(meeting)[ConferenceViewModel::class.java].conferenceInfo.conferenceNumber))
    // Connects and joins the channel by the id the guest's conference repository holds after the
    // join, then waits for CONNECTED, so pushes for the meeting reach the guest.
    guest.rtc.connect()
    guest.rtc.joinChannel(guest.conference.getConferenceId())
    await { guest.rtc.getCurrentChannelState() == Rtc.ChannelState.CONNECTED }
    return guest
}
