/*
 * Runs the join flow end to end under Robolectric against the test server. Each test first uses a
 * separate MeetingClient to start or schedule a conference as the host. It then clears the saved
 * SELF_USER_INFO, so the second user's sign-in through the UI starts without the host's record.
 * Joining is driven by number, password or link. Results are read from three places: the
 * activity's fragment manager (whether a MeetingFragment appears or JoinFragment stays), dialog
 * and toast texts, and the server's own participant records.
 */
package com.kwai.library.meeting.core.ui

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton
import android.os.Looper
import java.time.Duration
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.kwai.library.meeting.basic.widget.bubbleseekbar.BubbleSeekBar
import com.kwai.library.meeting.core.entity.conference.ConferenceScheduleInfo
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.repository.MeetingClient
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.success
import com.kwai.library.meeting.core.ui.dialog.LoadingDialogFragment
import com.kwai.library.meeting.core.ui.fragment.FaceBeautyFragment
import com.kwai.library.meeting.core.ui.fragment.JoinFragment
import com.kwai.library.meeting.core.ui.fragment.LoginFragment
import com.kwai.library.meeting.core.ui.fragment.MeetingFragment
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel
import com.kwai.library.meeting.core.viewmodels.ImViewModel
import com.kwai.library.meeting.core.viewmodels.SingletonViewModel
import kotlinx.coroutines.runBlocking
import net.nashlegend.anypref.AnyPref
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

/**
 * The helpers used below (view, tap, toast, inWindows, awaitEquals, loginByPhone) and the server
 * field are not defined in this file; they come from the AppTest base class or this package.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class JoinFragmentTest : AppTest() {
    @Test
    fun joinByNumberFromHomeEntersTheMeeting() {
        // The host signs in straight through the client rather than the UI, so only the guest goes
        // through the screens.
        val host = MeetingClient().login(server, "13800000051")
        // success unwraps the start result; its conference number is what the guest later types.
        val number = success(host.conference.start("Review")).conferenceInfo.conferenceNumber
        // the host is on another phone: its saved sign-in is not this one's
        AnyPref.clear(UserInfo::class.java, "SELF_USER_INFO")

        val home = loginByPhone(server, "13800000052")
        home.view<View>(R.id.join_meeting_text_view).tap()
        // Robolectric does not launch the activity the home page fired, so its intent is taken
        // with nextStartedActivity and the activity is built from it here.
        val meeting = Robolectric.buildActivity(MeetingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The join fragment is added after setup, so its views must be waited for before they are
        // used.
        await { meeting.findViewById<View>(R.id.conference_number_edit_text) != null }
        val numberInput = meeting.view<EditText>(R.id.conference_number_edit_text)
        // The field reformats as it is set. For example, 123456789 reads back as "123 456 789",
        // and a tenth digit would stand alone after a last space.
        numberInput.setText(number)
        // the number shows in blocks of three
        assertEquals(number.chunked(3).joinToString(" "), numberInput.text.toString())
        meeting.view<View>(R.id.join_button).tap()
        // Joining counts as done only once a MeetingFragment has been added to the activity.
        await(10000) { meeting.supportFragmentManager.fragments.any { it is MeetingFragment } }
    }

    @Test
    fun aPasswordMeetingAsksAgainAfterAWrongPasswordThenLetsIn() {
        val host = MeetingClient().login(server, "13800000053")
        // addFlow is run inside runBlocking so the test can wait for the schedule to be created.
        // hasPwd = 1 turns the password on, and pwd is the one the guest must finally enter.
        val number = success(runBlocking { host.schedule.addFlow(ConferenceScheduleInfo("Locked").apply {
            hasPwd = 1
            pwd = "654321"
        }, listOf(), listOf(), 0, 0) }).conferenceNumber
        AnyPref.clear(UserInfo::class.java, "SELF_USER_INFO")

        val meeting = openJoin("13800000054")
        meeting.view<EditText>(R.id.conference_number_edit_text).setText(number)
        meeting.view<View>(R.id.join_button).tap()
        // The password dialog is looked up with inWindows rather than on the activity's own views.
        await { inWindows<EditText>(R.id.password_input) != null }
        inWindows<EditText>(R.id.password_input)!!.setText("000000")
        inWindows<View>(R.id.positive)!!.performClick()
        // asked again, with the server's reason shown
        await { inWindows<TextView>(R.id.tip_text_view)?.text?.toString() == "wrong conference password" }
        // A rejected password must leave the guest outside the meeting before the second try.
        assertFalse(meeting.supportFragmentManager.fragments.any { it is MeetingFragment })
        inWindows<EditText>(R.id.password_input)!!.setText("654321")
        inWindows<View>(R.id.positive)!!.performClick()
        await(10000) { meeting.supportFragmentManager.fragments.any { it is MeetingFragment } }
    }

    @Test
    fun anEndedMeetingIsToldAndNotJoined() {
        val host = MeetingClient().login(server, "13800000055")
        val number = success(host.conference.start("Done")).conferenceInfo.conferenceNumber
        // The conference is closed before the guest tries, so the server refuses the join.
        success(host.conference.close())
        AnyPref.clear(UserInfo::class.java, "SELF_USER_INFO")

        val meeting = openJoin("13800000056")
        meeting.view<EditText>(R.id.conference_number_edit_text).setText(number)
        meeting.view<View>(R.id.join_button).tap()
        awaitEquals("会议已结束") { meeting.toast() }
        // Any dialog, such as the loading one, must be gone before checking that the join screen
        // is still the one shown.
        await { meeting.supportFragmentManager.fragments.none { it is androidx.fragment.app.DialogFragment } }
        assertTrue(meeting.supportFragmentManager.fragments.any { it is JoinFragment })
        assertFalse(meeting.supportFragmentManager.fragments.any { it is MeetingFragment })
    }

    @Test
    fun previewTogglesGoIntoTheMeetingAndBackDiscardsBeautyChanges() {
        val app = RuntimeEnvironment.getApplication()
        // The permissions are granted up front so the preview can turn on the microphone and
        // camera without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        val host = MeetingClient().login(server, "13800000057")
        val started = success(host.conference.start("Preview")).conferenceInfo
        AnyPref.clear(UserInfo::class.java, "SELF_USER_INFO")

        val meeting = openJoin("13800000058")
        // The DeviceViewModel is scoped to the activity, so this is the same instance the join and
        // beauty fragments write to; the test reads their state from it.
        val devices = ViewModelProvider(meeting)[DeviceViewModel::class.java]
        meeting.view<View>(R.id.microphone_state_toggle_button).performClick()
        // The toggle's effect is asynchronous, so the test waits for the state to flip rather than
        // asserting at once.
        await { devices.microPhoneState.get() == true }

        // beauty: reset then back leaves the levels as they were; reset then a tap on the preview keeps them
        meeting.view<View>(R.id.more_button).tap()
        await { meeting.supportFragmentManager.fragments.any { it is FaceBeautyFragment } && meeting.findViewById<View>(R.id.reset_text_view) != null }
        meeting.view<View>(R.id.reset_text_view).tap()
        // Reset puts the slider at 30, which goes with a level of 0.3 in the view model.
        assertEquals(30, meeting.view<BubbleSeekBar>(R.id.lightening_level_seek_bar).getProgress())
        assertEquals(0.3f, devices.lighteningLevel, 0.001f)
        // Back discards the change, so the level returns to the 0 it had before the panel opened.
        meeting.onBackPressed()
        await { meeting.findViewById<View>(R.id.join_button) != null }
        assertEquals(0f, devices.lighteningLevel, 0.001f)
        meeting.view<View>(R.id.more_button).tap()
        await { meeting.findViewById<View>(R.id.reset_text_view) != null }
        meeting.view<View>(R.id.reset_text_view).tap()
        // Tapping the preview closes the panel the other way, keeping the reset values; the next
        // assert checks 0.3 survives.
        meeting.view<View>(R.id.preview_container).tap()
        await { meeting.findViewById<View>(R.id.join_button) != null }
        assertEquals(0.3f, devices.lighteningLevel, 0.001f)
        // the engine has the levels the sliders set (its state, as the debug info tells it)
        await { ViewModelProvider(meeting)[ImViewModel::class.java].debugInfoLiveData.value?.contains("beauty 0.3/0.3") == true }

        // The guest joins the host's conference with the preview settings still in place.
        meeting.view<EditText>(R.id.conference_number_edit_text).setText(started.conferenceNumber)
        meeting.view<View>(R.id.join_button).tap()
        await(10000) { meeting.supportFragmentManager.fragments.any { it is MeetingFragment } }
        // the meeting opens with the microphone and camera as the preview left them
        assertTrue(meeting.view<ToggleButton>(R.id.microphone_state_toggle_button).isChecked)
        assertTrue(meeting.view<ToggleButton>(R.id.camera_toggle_button).isChecked)
        // and the server was told so
        val me = server.conference(started.conferenceId)!!.participants.values.first { it.user.phone == "13800000058" }
        // Pairing mic and camera checks both in one assert; 1 is the value for on.
        assertEquals(1 to 1, me.mic to me.camera)
    }

    @Test
    fun aMeetingLinkOpenedSignedOutJoinsAfterLogin() {
        val host = MeetingClient().login(server, "13800000059")
        val number = success(host.conference.start("Linked")).conferenceInfo.conferenceNumber
        AnyPref.clear(UserInfo::class.java, "SELF_USER_INFO")
        val app = RuntimeEnvironment.getApplication()
        // both schemes open the meeting screen
        for (scheme in listOf("meeting://meeting.example", "kwai://conference.example")) {
            val view = Intent(Intent.ACTION_VIEW, Uri.parse("$scheme/lanuch?meeting_id=1"))
            // Resolution goes through the manifest's intent filters, so each scheme must land on
            // MeetingActivity.
            assertEquals(MeetingActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        }
        // the link arrives in a task of its own
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setTasks(listOf(ActivityManager.RunningTaskInfo().apply { numActivities = 1 }))

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("kwai://conference.example/lanuch?meeting_id=$number"))
        // Signed out, MeetingActivity forwards to LoginActivity and finishes itself.
        val first = Robolectric.buildActivity(MeetingActivity::class.java, link).setup().get()
        val toLogin = shadowOf(first).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)
        assertTrue(first.isFinishing)

        // LoginActivity is built from the forwarded intent, which is what lets it hand the link
        // back after login.
        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        await { login.findViewById<View>(R.id.phone_number_edit_text) != null }
        login.view<EditText>(R.id.phone_number_edit_text).setText("13800000060")
        login.view<View>(R.id.send_code_text_View).tap()
        // The code is read back from the test server instead of being received by SMS.
        await { server.lastCode("13800000060") != null }
        login.view<EditText>(R.id.verification_code_edit_text).setText(server.lastCode("13800000060"))
        // Login is refused until the policy box is checked.
        login.view<android.widget.CheckBox>(R.id.policy_check_box).isChecked = true
        login.view<View>(R.id.login_button).tap()
        var again: Intent? = null
        // This waits until login either fires a new activity, saved into again, or replaces its
        // LoginFragment. The second case means no link intent arrived, and the next assert fails
        // with a message.
        awaitEquals(true) { shadowOf(login).nextStartedActivity?.also { again = it } != null || login.supportFragmentManager.findFragmentById(R.id.container) !is LoginFragment }
        // The failure message carries the shown fragment and the last toast, to show why no
        // relaunch happened. The relaunch must carry the same data URI as the link.
        assertEquals("${login.supportFragmentManager.findFragmentById(R.id.container)} ${login.toast()}", link.data, again?.data)

        val meeting = Robolectric.buildActivity(MeetingActivity::class.java, again).setup().get()
        // it waits a moment for the message connection before it joins
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        await(10000) { meeting.supportFragmentManager.fragments.any { it is MeetingFragment } }
    }

    @Test
    fun aLinkOpenedInAMeetingTellsWhenItIsThatMeetingAndOtherwiseOffersToLeave() {
        val host = MeetingClient().login(server, "13800000065")
        val hereInfo = success(host.conference.start("Here")).conferenceInfo
        val other = success(MeetingClient().login(server, "13800000066").conference.start("There")).conferenceInfo.conferenceNumber
        AnyPref.clear(UserInfo::class.java, "SELF_USER_INFO")
        val home = loginByPhone(server, "13800000067")
        home.view<View>(R.id.join_meeting_text_view).tap()
        // The controller is kept so later links can be delivered with newIntent to this same
        // activity.
        val controller = Robolectric.buildActivity(MeetingActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val meeting = controller.get()
        await { meeting.findViewById<View>(R.id.conference_number_edit_text) != null }
        meeting.view<EditText>(R.id.conference_number_edit_text).setText(hereInfo.conferenceNumber)
        meeting.view<View>(R.id.join_button).tap()
        await(10000) { meeting.supportFragmentManager.fragments.any { it is MeetingFragment } }

        // A link to the conference already joined must show the already-in-meeting text and keep
        // the activity open.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("kwai://conference.example/lanuch?meeting_id=${hereInfo.conferenceNumber}")))
        awaitEquals("您已在该会议中") { inWindows<TextView>(R.id.content)?.text?.toString() }
        inWindows<View>(R.id.positive)!!.performClick()
        assertFalse(meeting.isFinishing)

        val there = Uri.parse("meeting://meeting.example/lanuch?meeting_id=$other")
        controller.newIntent(Intent(Intent.ACTION_VIEW, there))
        // A link to another conference offers to leave the current one first.
        awaitEquals("您正在其他会议中，是否离开并加入新会议？") { inWindows<TextView>(R.id.content)?.text?.toString() }
        inWindows<View>(R.id.positive)!!.performClick()
        // it leaves, and the link waits for the home page to open it
        await { meeting.isFinishing }
        // The link is kept as a string in SingletonViewModel for the home page to pick up after
        // this activity finishes.
        assertEquals(there.toString(), ViewModelProvider(meeting)[SingletonViewModel::class.java].pendingJoinUrl)
        // Leaving has to reach the server, which marks the guest offline in the old conference.
        assertFalse(server.conference(hereInfo.conferenceId)!!.participants.values.first { it.user.phone == "13800000067" }.online)
    }

    @Test
    fun aLinkOpenedAgainWhileItsMeetingLoadsKeepsOneLoadingDialog() {
        val number = success(MeetingClient().login(server, "13800000068").conference.start("Twice")).conferenceInfo.conferenceNumber
        AnyPref.clear(UserInfo::class.java, "SELF_USER_INFO")
        loginByPhone(server, "13800000069")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("kwai://conference.example/lanuch?meeting_id=$number"))
        // The activity is built but not yet set up, so the callbacks below are registered before
        // any fragment is attached.
        val controller = Robolectric.buildActivity(MeetingActivity::class.java, link)
        // the most loading dialogs shown at once, counted from the first open until the meeting has loaded
        var shown = 0
        var most = 0
        // Attach increments shown and detach decrements it, and most keeps the peak. For example,
        // two dialogs overlapping would take shown to 2, making most 2 and failing the final
        // assert. Passing false limits the count to this manager's own fragments, not child
        // fragments.
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                if (f is LoadingDialogFragment) most = maxOf(most, ++shown)
            }

            override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                if (f is LoadingDialogFragment) shown--
            }
        }, false)
        controller.setup()
        // tapped again before the meeting has opened
        controller.newIntent(Intent(link))
        // the joins wait 800 ms while IM is still connecting
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        // All loading dialogs must be gone before the peak count is read.
        await { controller.get().supportFragmentManager.fragments.none { it is LoadingDialogFragment } }
        assertEquals(1, most)
    }

    /** Signs in and taps Join on the home page; returns the join screen. */
    private fun openJoin(phone: String): MeetingActivity {
        // Each caller passes its own phone, so every test's guest is a different user.
        val home = loginByPhone(server, phone)
        home.view<View>(R.id.join_meeting_text_view).tap()
        val meeting = Robolectric.buildActivity(MeetingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        await { meeting.findViewById<View>(R.id.conference_number_edit_text) != null }
        return meeting
    }
}
