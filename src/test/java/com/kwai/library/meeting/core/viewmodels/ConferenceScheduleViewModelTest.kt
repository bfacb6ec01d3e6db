package com.kwai.library.meeting.core.viewmodels

import androidx.fragment.app.FragmentActivity
import com.kwai.library.meeting.core.entity.conference.ConferenceScheduleInfo
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.repository.MeetingClient
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.viewmodels.ViewModels.Companion.record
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class ConferenceScheduleViewModelTest {
    private val server = MeetingServer()
    private lateinit var owner: MeetingClient
    private lateinit var guest: MeetingClient

    @Before
    fun setUp() {
        server.start()
        ViewModels.setUp()
        owner = MeetingClient().login(server, "13800000111")
        guest = MeetingClient().login(server, "13800000112")
    }

    @After
    fun tearDown() {
        owner.rtc.destroyRtcEngineExt()
        guest.rtc.destroyRtcEngineExt()
        server.shutdown()
    }

    @Test
    fun aScheduleIsAddedListedWithItsInviteesAndRemoved() {
        // as the component builds it: the retained schedule repository and the one user data source
        val schedules = ConferenceScheduleViewModel(owner.schedule, owner.userDataSource)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val info = ConferenceScheduleInfo("Weekly").apply { topic = "Weekly"; invitee = listOf(guest.self) }
        assertTrue(runBlocking { schedules.addConferenceSchedule(activity, info, false) })

        val days = schedules.refreshLiveData.record()
        val finished = schedules.refreshFinishLivedata.record()
        schedules.refresh()
        await { finished.lastOrNull() == true && days.isNotEmpty() }
        val saved = days.last()!!.values.flatten().single()
        assertEquals("Weekly", saved.topic)
        assertTrue(schedules.isSelfHost(saved.userId))
        assertEquals(listOf(guest.self.userId),
            runBlocking { schedules.fetchConferenceInviteMembers(saved.scheduleId) }.map { it.userId })

        assertTrue(runBlocking { schedules.removeFlow(saved).first() } is Resource.Success)
        schedules.refresh()
        await { days.last()!!.values.flatten().isEmpty() }
    }
}
