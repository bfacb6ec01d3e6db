package com.kwai.library.meeting.core.rtc

import com.kwai.library.meeting.core.data.im.ImMuteMicMessage
import com.kwai.library.meeting.core.data.im.ImUpdateParticipantsMessage
import com.kwai.library.meeting.core.repository.MeetingClient
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.success
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import meetingserver.MeetingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class RtcTest {
    private val server = MeetingServer()
    private lateinit var host: MeetingClient
    private lateinit var guest: MeetingClient

    @Before
    fun setUp() {
        server.start()
        MeetingClient.setUp()
        host = MeetingClient().login(server, "13800000021")
        guest = MeetingClient().login(server, "13800000022")
    }

    @After
    fun tearDown() {
        host.rtc.destroyRtcEngineExt()
        guest.rtc.destroyRtcEngineExt()
        server.shutdown()
    }

    private fun enterChannel(client: MeetingClient) {
        client.rtc.connect()
        client.rtc.joinChannel(client.conference.getConferenceId())
        await { client.rtc.getCurrentChannelState() == Rtc.ChannelState.CONNECTED }
    }

    @Test
    fun aSecondClientJoiningShowsUpForTheFirst() {
        val number = success(host.conference.start("Sync")).conferenceInfo.conferenceNumber
        enterChannel(host)
        val joined = CopyOnWriteArrayList<String>()
        val pushed = CopyOnWriteArrayList<ImUpdateParticipantsMessage>()
        host.userDataSource.userJoinFlow.onEach { joined.add(it) }.launchIn(GlobalScope)
        host.im.getUpdateParticipantsFlow().onEach { pushed.add(it) }.launchIn(GlobalScope)

        success(guest.conference.join(number))
        enterChannel(guest)
        await { joined.contains(guest.self.userIdL.toString()) && pushed.isNotEmpty() }
        assertEquals(guest.self.userId, pushed[0].participants[0].userId)
        assertEquals(2, host.userDataSource.getOnlineUserCount())

        // the guest closes its microphone: the host's data source hears it from the engine
        guest.rtc.closeMicrophone()
        await { host.userDataSource.getParticipantFromCache(guest.self.userIdL.toString())?.microphoneState == false }

        guest.rtc.leaveChannel()
        await { guest.rtc.getCurrentChannelState() == Rtc.ChannelState.IDEL }
        await { host.userDataSource.getParticipantFromCache(guest.self.userIdL.toString()) == null }
    }

    @Test
    fun pushMessagesReachTheirFlowOnlyForTheCurrentConnectedConference() {
        success(host.conference.start("Filter"))
        val received = CopyOnWriteArrayList<ImMuteMicMessage>()
        host.im.getMuteMicFlow().onEach { received.add(it) }.launchIn(GlobalScope)
        fun muteMic(cid: String) =
            """{"version":"1.0","timestamp":1,"seqId":1,"type":"muteMic","source":0,
               "message":{"cid":"$cid","ts":1,"host":{"userId":"9"}}}"""
        val cid = host.conference.getConferenceId()
        // not yet in the channel: dropped
        runBlocking { host.rtc.handleWebsocketRecvMessage(muteMic(cid)) }
        host.rtc.moveToChannelState(Rtc.ChannelState.CONNECTED)
        // another conference: dropped
        runBlocking { host.rtc.handleWebsocketRecvMessage(muteMic("other")) }
        runBlocking { host.rtc.handleWebsocketRecvMessage(muteMic(cid)) }
        // not a message at all: dropped
        runBlocking { host.rtc.handleWebsocketRecvMessage("not json") }
        await { received.isNotEmpty() }
        assertEquals(listOf(cid), received.map { it.cid })
    }
}
