/*
 * Tests of MeetingClient's repositories with two clients, a host and a guest, logged in to one
 * local server that is started per test. Calls return either flows, read with first() inside
 * runBlocking, or results unwrapped with success/failure. Pushes reach a client only after
 * enterChannel has connected its websocket and joined the conference channel. `record` collects a
 * push flow into a CopyOnWriteArrayList, which `await` then polls, because pushes arrive on other
 * threads. tearDown destroys both RTC engines before shutting down the server.
 */
package com.kwai.library.meeting.core.repository

import com.kwai.library.meeting.core.data.remote.INCORRECT_CONFERENCE_PWD
import com.kwai.library.meeting.core.data.im.ImHostLowerHandMessage
import com.kwai.library.meeting.core.data.im.ImKickOffMessage
import com.kwai.library.meeting.core.data.im.ImMuteMicMessage
import com.kwai.library.meeting.core.data.im.ImUpdateConferenceHostMessage
import com.kwai.library.meeting.core.data.im.ImCloudRecordUpdateMessage
import com.kwai.library.meeting.core.entity.chat.ChatMessage
import com.kwai.library.meeting.core.entity.conference.ConferenceInfoConfig
import com.kwai.library.meeting.core.entity.conference.ConferenceScheduleInfo
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.failure
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.record
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.success
import com.kwai.library.meeting.core.rtc.Rtc
import com.kuaishou.video.live.im.CommonImMessage
import com.kuaishou.video.live.im.ImUser
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import meetingserver.MeetingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class ConferenceRepositoryTest {
    private val server = MeetingServer()
    private lateinit var host: MeetingClient
    private lateinit var guest: MeetingClient

    @Before
    fun setUp() {
        server.start()
        MeetingClient.setUp()
        host = MeetingClient().login(server, "13800000011")
        guest = MeetingClient().login(server, "13800000012")
    }

    @After
    fun tearDown() {
        // Each client's RTC engine is destroyed before the server it is connected to is shut down.
        host.rtc.destroyRtcEngineExt()
        guest.rtc.destroyRtcEngineExt()
        server.shutdown()
    }

    /** Opens the websocket and joins the conference's channel, as the meeting screen does. */
    private fun enterChannel(client: MeetingClient) {
        client.rtc.connect()
        client.rtc.joinChannel(client.conference.getConferenceId())
        // Returns only once the channel is CONNECTED, so pushes sent after this call are received.
        await { client.rtc.getCurrentChannelState() == Rtc.ChannelState.CONNECTED }
    }

    @Test
    fun startJoinParticipantsAndLeave() {
        val started = success(host.conference.start("Weekly"))
        val number = started.conferenceInfo.conferenceNumber
        val joined = success(guest.conference.join(number))
        assertEquals(started.conferenceInfo.conferenceId, joined.conferenceInfo.conferenceId)
        // Host plus guest gives two participants; after the guest leaves, one remains.
        assertEquals(2, success(host.users.getAllParticipantsFlow(host.conference.getConferenceId())).size)
        success(guest.conference.leave())
        assertEquals(1, success(host.users.getAllParticipantsFlow(host.conference.getConferenceId())).size)
    }

    @Test
    fun wrongPasswordAndSecondMeetingAreRefused() {
        val number = success(host.conference.start("Locked")).conferenceInfo.conferenceNumber
        // The password is set directly on the server's conference record.
        server.conference(host.conference.getConferenceId())!!.pwd = "1234"
        assertEquals(INCORRECT_CONFERENCE_PWD, failure(guest.conference.join(number, pwd = "0000")).errorCode)
        success(guest.conference.join(number, pwd = "1234"))
        // A guest already in a meeting cannot start a second one.
        assertEquals(State.ERROR_CODE_CURRENTLY_IN_ANOTHER_MEETING, failure(guest.conference.start("Other")).errorCode)
    }

    @Test
    fun hostMuteReachesTheParticipantOverThePushChannel() {
        val number = success(host.conference.start("Mute")).conferenceInfo.conferenceNumber
        success(guest.conference.join(number))
        // Only the guest needs the channel, as only the guest receives the mute push.
        enterChannel(guest)
        val received = CopyOnWriteArrayList<ImMuteMicMessage>()
        // Recording starts before the mute, so the push cannot arrive unobserved.
        guest.im.getMuteMicFlow().record(received)
        // The target is taken from the guest's own participant cache.
        val target = guest.users.getAllParticipantsFromCache().first { it.userId == guest.self.userId }
        runBlocking { host.conference.muteAudio(target).first() }
        await { received.isNotEmpty() }
        assertEquals(host.self.userId, received[0].host.userId)
    }

    @Test
    fun chatMessagesAreSentAndPulled() {
        val started = success(host.conference.start("Chat"))
        success(guest.conference.join(started.conferenceInfo.conferenceNumber))
        // The sender is left as the default user; the asserts show the server stamps the real
        // sender, the host.
        val message = ChatMessage("1.0", "local-1", ImUser.getDefaultInstance(), CommonImMessage.ChatType.C2G,
            CommonImMessage.MsgType.TEXT, 0, System.currentTimeMillis(), "hello", null, "")
        val sent = runBlocking {
            host.chat.sendMessage(CommonImMessage.ChatType.C2G, started.conferenceInfo.conferenceId,
                started.conferenceInfo.conferenceNumber, message).first()
        }
        assertTrue(sent is State.Success)
        val pulled = runBlocking {
            // The guest pulls the meeting's messages, and the first one is the host's text.
            guest.chat.fetchMessages(1, started.conferenceInfo.conferenceId, started.conferenceInfo.conferenceNumber).first()
        }
        val messages = (pulled as State.Success).data
        assertEquals("hello", messages.first().content)
        assertEquals(host.self.userId, messages.first().from.userId)
    }

    @Test
    fun cloudRecordingStartsAndStopsForEveryone() {
        val started = success(host.conference.start("Record"))
        success(guest.conference.join(started.conferenceInfo.conferenceNumber))
        enterChannel(guest)
        val updates = CopyOnWriteArrayList<ImCloudRecordUpdateMessage>()
        guest.im.getCloudRecordStateUpdateFlow().record(updates)
        val id = started.conferenceInfo.conferenceId
        // Once the host starts recording, the guest's attempt to stop it is refused.
        assertTrue(runBlocking { host.cloudRecord.startRecord(id, false).first() } is State.Success)
        // only the host may stop it
        assertTrue(runBlocking { guest.cloudRecord.stopRecord(id, 0).first() } is State.Error)
        assertTrue(runBlocking { host.cloudRecord.stopRecord(id, 1).first() } is State.Success)
        await { updates.size == 2 }
        // Exactly two pushes arrive, with states 1 then 2; the guest's refused stop adds none.
        assertEquals(listOf(1, 2), updates.map { it.state })
    }

    @Test
    fun schedulesAreCreatedListedAndCancelled() {
        val now = System.currentTimeMillis()
        // A schedule from one to two hours ahead, with the guest invited.
        val info = ConferenceScheduleInfo("").apply {
            topic = "Planning"
            startTime = now + 3_600_000
            endTime = now + 7_200_000
        }
        val created = success(runBlocking { host.schedule.addFlow(info, listOf(guest.self.userId), null, 0, 0) })
        assertEquals("Planning", created.topic)
        // The host's list holds just the new schedule, and its invitee list just the guest.
        assertEquals(listOf(created.scheduleId), success(runBlocking { host.schedule.queryFlow() }).map { it.scheduleId })
        assertEquals(listOf(guest.self.userId), success(host.schedule.queryInvitedMemberList(created.scheduleId)).map { it.userId })
        success(runBlocking { host.schedule.removeFlow(created) })
        // After removal, the host's schedule list is empty.
        assertTrue(success(runBlocking { host.schedule.queryFlow() }).isEmpty())
    }

    @Test
    fun conferenceInfoRoutesFollowTheConference() {
        val started = success(host.conference.start("Info"))
        val number = started.conferenceInfo.conferenceNumber
        val config = runBlocking { guest.conference.getConferenceInfoConfig(number).first() }
        // A running conference reports config (1, 0); after close it reports (2, 0).
        assertEquals(State.Success(ConferenceInfoConfig(1, 0)), config)
        assertEquals(number, success(host.conference.invitationInfo()).confCode)
        success(host.conference.heartBeatReport())
        // A search by the guest's phone finds only the guest.
        val found = runBlocking { host.users.searchUserByKeys(guest.self.phone) } as Resource.Success
        assertEquals(listOf(guest.self.userId), found.data.map { it.userId })
        success(host.conference.close())
        // an ended conference can no longer be joined
        assertEquals(State.Success(ConferenceInfoConfig(2, 0)),
            runBlocking { guest.conference.getConferenceInfoConfig(number).first() })
        // Joining a closed conference fails with a nonzero error code.
        assertTrue(failure(guest.conference.join(number)).errorCode != 0)
    }

    @Test
    fun onlyTheHostControlsAndHandingOverMovesThatRight() {
        val number = success(host.conference.start("Handover")).conferenceInfo.conferenceNumber
        success(guest.conference.join(number))
        // Both enter the channel: the guest hears the host change, and the old host hears its
        // kick.
        enterChannel(host)
        enterChannel(guest)
        val hostChanges = CopyOnWriteArrayList<ImUpdateConferenceHostMessage>()
        guest.im.getUpdateConferenceHostFlow().record(hostChanges)
        val kicked = CopyOnWriteArrayList<ImKickOffMessage>()
        host.im.getKickOffFlow().record(kicked)
        // Each side waits until its cache holds the other, since the info objects below come from
        // those caches.
        await { guest.users.getAllParticipantsFromCache().any { it.userId == host.self.userId } }
        await { host.users.getAllParticipantsFromCache().any { it.userId == guest.self.userId } }
        val hostInfo = guest.users.getAllParticipantsFromCache().first { it.userId == host.self.userId }
        val guestInfo = host.users.getAllParticipantsFromCache().first { it.userId == guest.self.userId }
        // a participant may not kick the host out
        failure(guest.conference.kickOut(hostInfo))
        assertTrue(runBlocking { host.conference.controlHostHandover(guestInfo).first() } is State.Success)
        await { hostChanges.isNotEmpty() }
        // The handover push names the guest as the new host.
        assertEquals(guest.self.userId, hostChanges[0].newHost.userId)
        // now the guest is the host: the old host may be kicked out, and hears it
        success(guest.conference.kickOut(hostInfo))
        await { kicked.isNotEmpty() }
        // The kick push names the guest, now host, as the one who kicked.
        assertEquals(guest.self.userId, kicked[0].host.userId)
    }

    @Test
    fun raisedHandsAreCountedUntilTheHostLowersThemAll() {
        val number = success(host.conference.start("Hands")).conferenceInfo.conferenceNumber
        success(guest.conference.join(number))
        enterChannel(host)
        enterChannel(guest)
        await { host.users.getAllParticipantsFromCache().any { it.userId == guest.self.userId } }
        val lowered = CopyOnWriteArrayList<ImHostLowerHandMessage>()
        guest.im.getImHostLowerHandFlow().record(lowered)

        assertTrue(runBlocking { guest.conference.controlHandRaise().first() } is State.Success)
        // The raised hand reaches the host's count as 1.
        await { host.userDataSource.getRaiseHandCount() == 1 }
        // a participant may not lower the others' hands
        assertTrue(runBlocking { guest.conference.controlHandPost(0, null).first() } is State.Error)
        // controlHandPost(0, null) from the host lowers every hand, bringing the count back to 0.
        assertTrue(runBlocking { host.conference.controlHandPost(0, null).first() } is State.Success)
        await { lowered.isNotEmpty() && host.userDataSource.getRaiseHandCount() == 0 }
        // The lowering push carries allUser = 1.
        assertEquals(1, lowered[0].allUser)
    }
}
