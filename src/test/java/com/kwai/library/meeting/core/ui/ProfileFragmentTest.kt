/*
 * Drives the signed-in home screen of LoginActivity under Robolectric, against the meeting server
 * AppTest starts once for the class. Each test either signs in through the phone page or logs a
 * MeetingClient in first and then opens LoginActivity. It then taps views and polls with await
 * until the expected result appears: a fragment in the container, a popup's view or a started
 * activity. Each test uses its own phone number, so accounts and sessions do not carry between
 * tests on the shared server. Confirmation popups sit in windows of their own, so they are found
 * through inWindows.
 */
package com.kwai.library.meeting.core.ui

import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.repository.MeetingClient
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.success
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.ui.fragment.ConferenceScheduleEditFragment
import com.kwai.library.meeting.core.ui.fragment.DebugInfoFragment
import com.kwai.library.meeting.core.ui.fragment.LoginFragment
import com.kwai.library.meeting.core.ui.fragment.PersonInfoFragment
import com.kwai.library.meeting.core.ui.fragment.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class ProfileFragmentTest : AppTest() {
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun scheduledMeetingShowsInTheHomeList() {
        // Signs in with the code the server sent and returns once ProfileFragment fills the
        // container; every later lookup goes through this same activity.
        val home = loginByPhone(server, "13800000041")
        // Polled rather than read once, because the home list is filled after sign-in; onScreen
        // then also demands a laid-out size inside the window, not just VISIBLE.
        await { home.view<View>(R.id.conference_schedule_empty_view).visibility == View.VISIBLE }
        // nothing scheduled yet, and the home page says so
        await { home.view<View>(R.id.conference_schedule_empty_text_view).onScreen() }
        assertEquals("暂无会议", home.view<TextView>(R.id.conference_schedule_empty_text_view).text.toString())

        home.view<View>(R.id.schedule_meeting_text_view).tap()
        // The fragment can be in the container before its view holds the topic field, hence the
        // two separate waits.
        await { home.supportFragmentManager.findFragmentById(R.id.container) is ConferenceScheduleEditFragment }
        await { home.findViewById<View>(R.id.conference_schedule_edit_topic_edit_text) != null }
        home.view<EditText>(R.id.conference_schedule_edit_topic_edit_text).setText("Planning")
        // calendar sync is on by default: the user allows the calendar
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR)
        home.view<View>(R.id.conference_schedule_edit_confirm_text_view).tap()

        // Saving puts ProfileFragment back in the container, and the empty view turns GONE once
        // the home list holds the new meeting.
        await { home.supportFragmentManager.findFragmentById(R.id.container) is ProfileFragment }
        await { home.view<View>(R.id.conference_schedule_empty_view).visibility == View.GONE }
        assertEquals(View.GONE, home.view<View>(R.id.conference_schedule_empty_view).visibility)
    }

    @Test
    fun logOutFromThePersonalCentreReturnsToLogin() {
        val home = loginByPhone(server, "13800000042")
        // The avatar opens the personal centre, PersonInfoFragment, in the same container.
        home.view<View>(R.id.avatar_border_image_view).tap()
        await { home.supportFragmentManager.findFragmentById(R.id.container) is PersonInfoFragment }
        home.view<View>(R.id.quit_button).tap()
        // Quitting asks for confirmation in a popup window, so the positive button is found
        // through inWindows and clicked directly rather than through tap.
        await { inWindows<View>(R.id.positive) != null }
        inWindows<View>(R.id.positive)!!.performClick()
        // Confirming logs out, and the container falls back to LoginFragment within the same
        // activity.
        await { home.supportFragmentManager.findFragmentById(R.id.container) is LoginFragment }
    }

    @Test
    fun aMeetingStillRunningIsOfferedAgainWhenTheAppComesBack() {
        // signed in and in a meeting when the app went away: the sign-in stays saved
        val client = MeetingClient().login(server, "13800000043")
        // The client signs in and starts a meeting straight against the server, outside any
        // activity; success unwraps the result, and the meeting's number is kept for the link
        // checked below.
        val number = success(client.conference.start("Standup")).conferenceInfo.conferenceNumber
        // A fresh LoginActivity finds the saved sign-in and the running meeting, and asks in a
        // popup whether to go back to it.
        val home = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        await { inWindows<View>(R.id.positive) != null }
        inWindows<View>(R.id.positive)!!.performClick()
        // Accepting starts an activity whose data carries the same number as meeting_id;
        // nextStartedActivity takes that intent off the shadow's queue.
        assertEquals("kwai://conference.example/lanuch?meeting_id=$number", shadowOf(home).nextStartedActivity.dataString)
    }

    @Test
    fun anExpiredSignInAsksToLogInAgain() {
        MeetingClient().login(server, "13800000044")
        // The server drops the session, yet the app still opens on ProfileFragment from the stored
        // sign-in and only then shows the popup.
        server.expireSessions("13800000044")
        val home = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        await { home.supportFragmentManager.findFragmentById(R.id.container) is ProfileFragment }
        await { inWindows<View>(R.id.positive) != null }
        // The popup's positive button leads back to LoginFragment.
        inWindows<View>(R.id.positive)!!.performClick()
        await { home.supportFragmentManager.findFragmentById(R.id.container) is LoginFragment }
    }

    @Test
    fun shakingHomeShowsTheDebugInfoToWhiteListedUsers() {
        // The shadow accelerometer is added before sign-in, so home has a sensor to listen on; the
        // await below holds the readings back until a listener exists.
        val sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        // The debug panel is only expected for an account the server allows.
        server.allowDebugInfo("13800000045")
        val home = loginByPhone(server, "13800000045")
        await { shadowOf(sensors).listeners.isNotEmpty() }
        // three strong moves in a row, 150 ms apart, after a first reading
        for (x in listOf(0f, 40f, -40f, 40f)) {
            // Readings change x only: 0, then +40, -40, +40, so after the first reading x moves by
            // 40, then 80, then 80.
            shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(x, 0f, 0f)).build()
            )
            // A real sleep, so the readings are spread out in wall-clock time rather than arriving
            // together.
            Thread.sleep(150)
        }
        // The search covers every fragment the manager holds, not only the container's.
        await { home.supportFragmentManager.fragments.any { it is DebugInfoFragment } }
        // the panel shows the RTC engine's state: its message socket is open
        await { inWindows<TextView>(R.id.debug_info_text_view)?.text?.startsWith("websocket: open") == true }
    }
}
