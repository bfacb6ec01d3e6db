/*
 * Robolectric tests of the meeting screen, run at the phone-sized configuration set on the class.
 * Most tests go through startMeeting: it signs in with a distinct number, taps Start on home, and
 * launches the captured intent as MeetingActivity. It then enters a topic and waits for
 * MeetingFragment. Each test then acts on the meeting and checks both the UI and the shared
 * server's record of the conference, found by the id held in ConferenceViewModel. One test instead
 * opens MeetingActivity straight from deep links.
 */
package com.kwai.library.meeting.core.ui

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.ui.dialog.MeetingDetailDialog
import com.kwai.library.meeting.core.ui.fragment.MeetingFragment
import com.kwai.library.meeting.core.ui.fragment.ParticipantPopPageFragment
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class MeetingActivityTest : AppTest() {
    @Test
    fun startFromHomeWithATopicOpensTheMeeting() {
        val meeting = startMeeting("13800000031")
        assertTrue(meeting.supportFragmentManager.fragments.any { it is MeetingFragment })
    }

    @Test
    fun hostEndsTheMeetingForAllFromTheHangUpSheet() {
        val meeting = startMeeting("13800000032")
        // ViewModelProvider on the activity gives back the activity-scoped ConferenceViewModel, so
        // the id is the one the running meeting holds.
        val id = ViewModelProvider(meeting)[ConferenceViewModel::class.java].conferenceInfo.conferenceId
        meeting.view<View>(R.id.hang_up_linear_layout).tap()
        // getLatestDialog returns the dialog shown most recently, here the hang-up sheet.
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        // the host is offered both: leave, and end for all
        val end = sheet.findViewById<View>(R.id.end_meeting_text_view)!!
        await { end.onScreen() }
        assertTrue(sheet.findViewById<View>(R.id.leave_meeting_text_view)!!.onScreen())
        assertEquals(emptyList<String>(), unusable(sheet.window!!.decorView))
        end.tap()
        await { meeting.isFinishing }
        assertFalse(sheet.isShowing)
        assertEquals(2, server.conference(id)!!.state)
    }

    @Test
    fun theDetailsCopyButtonsPutTheLinkAndTheNumberOnTheClipboard() {
        val meeting = startMeeting("13800000035")
        val conference = ViewModelProvider(meeting)[ConferenceViewModel::class.java]
        // The invitation arrives after the meeting opens; its link is needed before the copy
        // buttons are checked.
        await { conference.invitationInfo != null }
        meeting.view<View>(R.id.conference_id_text_view).tap()
        await { (ShadowDialog.getLatestDialog() as? MeetingDetailDialog)?.isShowing == true }
        val detail = ShadowDialog.getLatestDialog()
        val clipboard = meeting.getSystemService(ClipboardManager::class.java)!!
        val number = conference.conferenceInfo.conferenceNumber
        // Each pair is a copy button in the detail dialog and the text it must put on the
        // clipboard.
        for ((id, copied) in listOf(R.id.conference_copy_link_image_view to conference.invitationInfo!!.link,
                R.id.conference_copy_number_image_view to number)) {
            val button = detail.findViewById<View>(id)!!
            await { button.onScreen() }
            button.tap()
            // Spaces are removed from the clipboard text before comparing, so a number copied with
            // spacing still matches.
            assertEquals(copied, clipboard.primaryClip!!.getItemAt(0).text.toString().replace(" ", ""))
        }
        // The invitation link must end with the meeting number.
        assertTrue(conference.invitationInfo!!.link.endsWith(number))
        assertEquals(emptyList<String>(), unusable(detail.window!!.decorView))
    }

    @Test
    fun participantsButtonOpensTheSheetListingTheHost() {
        val meeting = startMeeting("13800000033")
        assertTrue(meeting.view<View>(R.id.participant_list_button).onScreen())
        meeting.view<View>(R.id.participant_list_button).tap()
        await { meeting.supportFragmentManager.fragments.any { it is ParticipantPopPageFragment } }
        val sheet = meeting.supportFragmentManager.fragments.first { it is ParticipantPopPageFragment } as ParticipantPopPageFragment
        await {
            val list = sheet.view?.findViewById<RecyclerView>(R.id.participant_recyclerView)
            // Only the host has joined, so the list must hold exactly one item.
            list != null && list.adapter?.itemCount == 1
        }
    }

    @Test
    fun theServerHoldsTheMicrophoneAndCameraThePreviewHadAtStart() {
        // allowed both, the preview opens the microphone and the camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        val meeting = startMeeting("13800000034")
        val id = ViewModelProvider(meeting)[ConferenceViewModel::class.java].conferenceInfo.conferenceId
        // single() fails unless exactly one participant is recorded on the server for this
        // conference.
        val me = server.conference(id)!!.participants.values.single()
        // Comparing pairs checks mic and camera together; both must be 1.
        assertEquals(1 to 1, me.mic to me.camera)
    }

    @Test
    fun aLinkWithoutAMeetingNumberClosesQuietly() {
        // Neither link carries a meeting number, and each must leave the activity finishing after
        // setup; the link is the assertion message, so a failure names it.
        for (link in listOf("kwai://conference.example/lanuch", "meeting://meeting.example/lanuch?from=share")) {
            val meeting = Robolectric.buildActivity(MeetingActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
            assertTrue(link, meeting.isFinishing)
        }
    }

    /** Signs in, taps Start on the home page, gives a topic and starts; returns the meeting screen. */
    private fun startMeeting(phone: String): MeetingActivity {
        val home = loginByPhone(server, phone)
        home.view<View>(R.id.start_meeting_text_view).tap()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(MeetingActivity::class.java.name, intent.component!!.className)

        val meeting = launchActivity(MeetingActivity::class.java, intent)
        // start_button may not exist yet, so the safe call lets await poll until the preview page
        // is laid out.
        await { meeting.findViewById<View>(R.id.start_button)?.onScreen() == true }
        assertEquals(emptyList<String>(), unusable(meeting.window.decorView))
        meeting.view<EditText>(R.id.conference_title_edit_text).setText("Weekly")
        meeting.view<View>(R.id.start_button).tap()
        // Joining goes through the server, so await is given the wider 10000 limit here.
        await(10000) { meeting.supportFragmentManager.fragments.any { it is MeetingFragment } }
        // each control of the meeting page is laid out in the window and shows what it is
        await { meeting.findViewById<View>(R.id.hang_up_linear_layout)?.onScreen() == true }
        assertEquals(emptyList<String>(), unusable(meeting.window.decorView))
        return meeting
    }
}
