/*
 * Tests ConferenceScheduleViewModel against a local MeetingServer, with the owner logged in
 * through ViewModels and the invitee through a bare MeetingClient. Schedules are added with
 * addConferenceSchedule and a FragmentActivity built by Robolectric. A refresh sends the list on
 * refreshLiveData as a map of days to schedules, and refreshFinishLivedata marks its end. The last
 * test drives the end-time picker by finding its views in the open windows, setting a date and
 * tapping confirm.
 */
package com.kwai.library.meeting.core.viewmodels

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.basic.widget.timepicker.DateAndTimePicker
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.entity.conference.ConferenceScheduleInfo
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.repository.MeetingClient
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.ui.inWindows
import com.kwai.library.meeting.core.ui.tap
import com.kwai.library.meeting.core.viewmodels.ViewModels.Companion.record
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import meetingserver.MeetingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class ConferenceScheduleViewModelTest {
    private val server = MeetingServer()
    private lateinit var owner: ViewModels
    private lateinit var guest: MeetingClient

    @Before
    fun setUp() {
        server.start()
        ViewModels.setUp()
        owner = ViewModels().login(server, "13800000111")
        guest = MeetingClient().login(server, "13800000112")
    }

    @After
    fun tearDown() {
        // Teardown is written out because the guest is a MeetingClient, not a ViewModels: both RTC
        // engines are destroyed before the server shuts down.
        owner.client.rtc.destroyRtcEngineExt()
        guest.rtc.destroyRtcEngineExt()
        server.shutdown()
    }

    @Test
    fun aScheduleIsAddedListedWithItsInviteesAndRemoved() {
        val schedules = owner.schedule
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val info = ConferenceScheduleInfo("Weekly").apply { topic = "Weekly"; invitee = listOf(guest.self) }
        // The call suspends and returns whether the schedule was saved.
        assertTrue(runBlocking { schedules.addConferenceSchedule(activity, info, false) })

        val days = schedules.refreshLiveData.record()
        val finished = schedules.refreshFinishLivedata.record()
        schedules.refresh()
        await { finished.lastOrNull() == true && days.isNotEmpty() }
        // Flattening the map's values gives every schedule across all days, and single asserts
        // there is exactly one.
        val saved = days.last()!!.values.flatten().single()
        assertEquals("Weekly", saved.topic)
        assertTrue(schedules.isSelfHost(saved.userId))
        // Invitees are fetched by schedule id and compared by user id with the guest put in info.
        assertEquals(listOf(guest.self.userId),
            runBlocking { schedules.fetchConferenceInviteMembers(saved.scheduleId) }.map { it.userId })

        assertTrue(runBlocking { schedules.removeFlow(saved).first() } is Resource.Success)
        schedules.refresh()
        // The refreshed map may still have day keys, so the check is that no day holds a schedule.
        await { days.last()!!.values.flatten().isEmpty() }
    }

    @Test
    fun theFirstScheduleShowsInTheEmptyList() {
        val schedules = owner.schedule
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val days = schedules.refreshLiveData.record()
        val finished = schedules.refreshFinishLivedata.record()
        schedules.refresh()
        await { finished.lastOrNull() == true && days.isNotEmpty() }
        // With no schedules, the first refresh emits an empty map rather than nothing.
        assertTrue(days.last()!!.isEmpty())

        val info = ConferenceScheduleInfo("Weekly").apply { topic = "Weekly" }
        assertTrue(runBlocking { schedules.addConferenceSchedule(activity, info, false) })
        // No refresh is called here: adding the schedule updates refreshLiveData by itself, as the
        // new topic appearing shows.
        await { days.last()!!.values.flatten().map { it.topic } == listOf("Weekly") }
    }

    @Test
    fun theEndPickerCutsAnEndMoreThanADayAfterTheStart() {
        // (a start after the end is the edit screen's test: ScheduleScreensTest)
        val schedules = owner.schedule
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // One hour in milliseconds.
        val hour = 60 * 60 * 1000L
        // The start is 9:00 tomorrow, so it lies in the future and falls exactly on the hour.
        val start = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val info = ConferenceScheduleInfo("Weekly").apply { startTime = start; endTime = start + hour }
        var picked = 0
        // The callback counts confirmations and should run exactly once.
        schedules.showEndTimePicker(activity, info) { picked++ }
        // the user turns the wheels two days on and confirms
        await { inWindows<DateAndTimePicker>(R.id.single_date_time_picker) != null }
        // Setting the wheels to 50 hours after the start puts the end more than a day after it.
        inWindows<DateAndTimePicker>(R.id.single_date_time_picker)!!.setDefaultDate(Date(start + 50 * hour))
        inWindows<View>(R.id.confirm_image_view)!!.tap()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, picked)
        // The picked end is cut to exactly one day after the start, start + 24 hours, not the 50
        // hours picked.
        assertEquals(start + 24 * hour, info.endTime)
    }
}
