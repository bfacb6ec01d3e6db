package com.kwai.library.meeting.core.viewmodels

import android.os.Message
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.features.cloudrecord.CloudRecordState
import com.kwai.library.meeting.core.features.cloudrecord.CloudRecordStateMachine
import com.kwai.library.meeting.core.features.cloudrecord.CloudRecordStateMessage
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.viewmodels.ViewModels.Companion.record
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import meetingserver.MeetingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class CloudRecordViewModelTest {
    private val server = MeetingServer()
    private lateinit var host: ViewModels
    private lateinit var guest: ViewModels

    @Before
    fun setUp() {
        server.start()
        ViewModels.setUp()
        host = ViewModels().login(server, "13800000041")
        guest = ViewModels().login(server, "13800000042")
    }

    @After
    fun tearDown() {
        ViewModels.tearDown(server, host, guest)
    }

    @Test
    fun hostStartsAndStopsARecording() {
        host.withGuestIn(guest)
        // the stand-in server's profile carries no conference role, so the host's own role is set
        // as the server's host push sets it
        host.client.userDataSource.updateUserRole(host.client.self.userId, 1)
        val states = host.cloudRecord.cloudRecordStateLiveData.record()
        val guestStates = guest.cloudRecord.cloudRecordStateLiveData.record()
        host.cloudRecord.requestStartRecord()
        await { host.cloudRecord.isRecording }
        assertTrue(states.any { it?.state == CloudRecordState.RECORD_STARTING })
        assertEquals(1, server.conference(host.client.conference.getConferenceId())!!.recordState)
        assertTrue(host.cloudRecord.ownerName.isNotEmpty())
        // the others learn it from the server's push
        await { guest.cloudRecord.isRecording }

        host.cloudRecord.requestStopRecord()
        await { states.last()?.state == CloudRecordState.IDLE }
        assertEquals(2, server.conference(host.client.conference.getConferenceId())!!.recordState)
        await { guestStates.last()?.state == CloudRecordState.IDLE }
    }

    @Test
    fun aGuestAsksTheHostWhoRejectsThenAccepts() {
        host.withGuestIn(guest)
        // the stand-in server's profile carries no conference role, so the host's own role is set
        // as the server's host push sets it
        host.client.userDataSource.updateUserRole(host.client.self.userId, 1)
        // a guest may not start one himself
        guest.cloudRecord.requestStartRecord()
        val requests = host.cloudRecord.inviteRequestLiveData.record()
        val rejects = guest.cloudRecord.inviteRejectLiveData.record()
        runBlocking { guest.cloudRecord.inviteRecordFlow().collect() }
        await { requests.isNotEmpty() }
        val inviter = requests.last()!!.inviter.userId
        assertEquals(guest.client.self.userId, inviter)

        host.cloudRecord.rejectRecord(inviter)
        await { rejects.isNotEmpty() }
        assertFalse(guest.cloudRecord.isRecording)

        host.cloudRecord.acceptRecord(inviter)
        await { host.cloudRecord.isRecording && guest.cloudRecord.isRecording }
    }

    @Test
    fun theStateMachineMovesOnlyAlongItsTransitions() {
        val machine = CloudRecordStateMachine()
        val states = machine.cloudRecordStateLiveData.record()
        val stops = machine.cloudRecordStopLiveData.record()
        machine.start()
        fun last(): CloudRecordStateMessage? = states.last()
        fun send(what: Int, obj: Any? = null) = machine.sendMessage(Message.obtain().also { it.what = what; it.obj = obj })
        fun awaitState(state: Int) = await { states.lastOrNull()?.state == state }

        awaitState(CloudRecordState.IDLE)
        // a stop means nothing while idle
        send(9)
        send(4)
        awaitState(CloudRecordState.RECORD_STARTING)
        assertTrue(stops.isEmpty())
        // a failed start falls back to idle with its text
        send(5, "no space")
        awaitState(CloudRecordState.IDLE)
        assertEquals("no space", last()!!.message)

        send(4)
        awaitState(CloudRecordState.RECORD_STARTING)
        send(6)
        awaitState(CloudRecordState.RECORDING)
        // a failed stop goes back to recording with its text
        send(9)
        awaitState(CloudRecordState.RECORD_STOPPING)
        assertEquals(1, stops.size)
        send(10, "busy")
        awaitState(CloudRecordState.RECORDING)
        assertEquals("busy", last()!!.message)
        // a stop pushed by the server skips stopping, and stop passes straight on to idle
        send(8)
        awaitState(CloudRecordState.IDLE)
        machine.release()
    }
}
