/*
 * Robolectric tests that log two clients, host and guest, into a fresh MeetingServer and check
 * what reaches Rtc and the user data source. They cover joining and leaving a channel, which
 * websocket pushes are let through, the reconnect after a refused socket, engine callbacks and
 * device switches. setUp must start the server and initialise preferences before either client
 * logs in. Expectations are read from CopyOnWriteArrayLists filled by recorded flows, because
 * collectors add to them from coroutine threads while await polls them on the test thread.
 */
package com.kwai.library.meeting.core.rtc

import com.kwai.library.meeting.core.data.im.ImMuteMicMessage
import com.kwai.library.meeting.core.entity.device.NetworkQuality
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.data.im.ImUpdateParticipantsMessage
import com.kwai.library.meeting.core.repository.DefaultDeviceRepository
import com.kwai.video.krtc.rtcengine.RtcEngineConstants
import com.kwai.library.meeting.core.repository.MeetingClient
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.record
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.success
import android.os.Looper
import com.kwai.library.meeting.basic.mainHandler
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class RtcTest {
    /**
     * JUnit creates a new test instance for each test method, so every test gets its own server
     * with empty state.
     */
    private val server = MeetingServer()
    private lateinit var host: MeetingClient
    private lateinit var guest: MeetingClient

    @Before
    fun setUp() {
        server.start()
        MeetingClient.setUp()
        // Two distinct phones, so the server treats host and guest as separate users.
        host = MeetingClient().login(server, "13800000021")
        guest = MeetingClient().login(server, "13800000022")
    }

    @After
    fun tearDown() {
        host.rtc.destroyRtcEngineExt()
        guest.rtc.destroyRtcEngineExt()
        server.shutdown()
    }

    /**
     * The client must already have started or joined a conference, because getConferenceId names
     * the channel. The call connects the socket, joins the channel and then waits until the state
     * machine reports CONNECTED.
     */
    private fun enterChannel(client: MeetingClient) {
        client.rtc.connect()
        client.rtc.joinChannel(client.conference.getConferenceId())
        await { client.rtc.getCurrentChannelState() == Rtc.ChannelState.CONNECTED }
    }

    @Test
    fun aSecondClientJoiningShowsUpForTheFirst() {
        // The guest joins by the conference number below, not by the id.
        val number = success(host.conference.start("Sync")).conferenceInfo.conferenceNumber
        enterChannel(host)
        val joined = CopyOnWriteArrayList<String>()
        val pushed = CopyOnWriteArrayList<ImUpdateParticipantsMessage>()
        // The recorders subscribe after the host is already in the channel and before the guest
        // joins, so what they collect comes from the guest's arrival.
        host.userDataSource.userJoinFlow.record(joined)
        host.im.getUpdateParticipantsFlow().record(pushed)

        success(guest.conference.join(number))
        enterChannel(guest)
        // userJoinFlow carries ids as strings, hence userIdL.toString(). Both the engine's join
        // event and the server's participants push must arrive before anything is checked.
        await { joined.contains(guest.self.userIdL.toString()) && pushed.isNotEmpty() }
        assertEquals(guest.self.userId, pushed[0].participants[0].userId)
        // The count of 2 is the host itself plus the guest.
        assertEquals(2, host.userDataSource.getOnlineUserCount())

        // the guest closes its microphone: the host's data source hears it from the engine
        guest.rtc.closeMicrophone()
        // When the participant is not in the cache, ?. yields null, which keeps the condition
        // false, so the wait continues instead of throwing.
        await { host.userDataSource.getParticipantFromCache(guest.self.userIdL.toString())?.microphoneState == false }

        guest.rtc.leaveChannel()
        // The guest's own state settles first; the host then drops the guest from its cache, which
        // is read here as null.
        await { guest.rtc.getCurrentChannelState() == Rtc.ChannelState.IDEL }
        await { host.userDataSource.getParticipantFromCache(guest.self.userIdL.toString()) == null }
    }

    @Test
    fun pushMessagesReachTheirFlowOnlyForTheCurrentConnectedConference() {
        // The conference is started but the channel is never joined, so the channel state changes
        // only through moveToChannelState below.
        success(host.conference.start("Filter"))
        val received = CopyOnWriteArrayList<ImMuteMicMessage>()
        host.im.getMuteMicFlow().record(received)
        // Builds a muteMic push in the websocket envelope shape, with the cid as its only varying
        // part.
        fun muteMic(cid: String) =
            """{"version":"1.0","timestamp":1,"seqId":1,"type":"muteMic","source":0,
               "message":{"cid":"$cid","ts":1,"host":{"userId":"9"}}}"""
        // Only this cid may reach the flow. Each send below is wrapped in runBlocking and finishes
        // before the next line, so the messages are handled in the written order.
        val cid = host.conference.getConferenceId()
        // not yet in the channel: dropped
        runBlocking { host.rtc.handleWebsocketRecvMessage(muteMic(cid)) }
        // Forces CONNECTED without a real channel, which leaves only the cid check and the parse
        // to filter the next three messages.
        host.rtc.moveToChannelState(Rtc.ChannelState.CONNECTED)
        // another conference: dropped
        runBlocking { host.rtc.handleWebsocketRecvMessage(muteMic("other")) }
        runBlocking { host.rtc.handleWebsocketRecvMessage(muteMic(cid)) }
        // not a message at all: dropped
        runBlocking { host.rtc.handleWebsocketRecvMessage("not json") }
        await { received.isNotEmpty() }
        // Exactly one entry, carrying this conference's cid: the early message, the foreign-cid
        // message and the non-JSON text added nothing.
        assertEquals(listOf(cid), received.map { it.cid })
    }

    @Test
    fun everyPushTypeSentOverTheWebsocketReachesItsFlow() {
        val number = success(host.conference.start("Push")).conferenceInfo.conferenceNumber
        enterChannel(host)
        success(guest.conference.join(number))
        enterChannel(guest)
        // The guest's conference id is used because it is the guest's flows that must receive
        // these pushes.
        val cid = guest.conference.getConferenceId()
        // The host as a user object, reused for the host, sharingUser, participant and similar
        // fields of the payloads.
        val hostUser = """{"userId":"${host.self.userId}","userIdL":${host.self.userIdL}}"""
        // Spliced into most payloads; a few types carry the id under another key, such as
        // conferenceId, or without ts.
        val byCid = """"cid":"$cid","ts":1"""
        // type -> payload; the guest's flows that each type must reach are named below
        val payloads = linkedMapOf(
            "commonToast" to """{"toast":"t","ts":1}""",
            "im" to "\"Q2hhdA==\"",
            "conferenceInvitation" to """{$byCid,"callerDisplayName":"h","callerId":"1","callerPhoto":"","camera":0,"mic":0,"mode":0,"conferenceTopic":"t"}""",
            "kickOff" to """{$byCid,"reason":"r","host":$hostUser}""",
            "muteCamera" to """{$byCid,"host":$hostUser}""",
            "muteMic" to """{$byCid,"host":$hostUser}""",
            "noAnswer" to """{$byCid,"userId":"1","reason":"r"}""",
            "refuseOpenCamera" to """{$byCid,"host":$hostUser}""",
            "refuseOpenMic" to """{$byCid,"host":$hostUser}""",
            "requestOpenCamera" to """{$byCid,"host":$hostUser}""",
            "requestOpenMic" to """{$byCid,"host":$hostUser}""",
            "screenSharing" to """{$byCid,"sharingUser":$hostUser}""",
            "screenStopSharing" to """{$byCid,"sharingUser":$hostUser}""",
            "updateConferenceHost" to """{$byCid,"action":1,"newHost":$hostUser}""",
            "updateConference" to """{$byCid,"newTopic":"n"}""",
            "updateConferenceTopic" to """{$byCid,"newTopic":"n"}""",
            "updateParticipants" to """{$byCid,"type":"join","participants":[$hostUser]}""",
            "updateScheduledConfState" to """{"scheduleId":"s","state":2,"ts":1}""",
            "updateCloudRecord" to """{$byCid,"currentHost":$hostUser,"owner":$hostUser,"ownerName":"o","state":1,"stopReason":0}""",
            "requestCloudRecord" to """{"cid":"$cid","inviter":$hostUser}""",
            "rejectCloudRecord" to """{"cid":"$cid","currentHost":$hostUser}""",
            "participantRingUp" to """{$byCid,"participant":$hostUser,"state":1}""",
            "updateConferenceLivestreamState" to """{"conferenceId":"$cid","operator":$hostUser,"state":1,"ts":1}""",
            "updateScheduledConf" to """{"conferenceNumber":"1","topic":"t","startTime":1,"state":0,"endTime":2,"userIdL":1,"userId":"1","scheduleId":"s","ts":1}""",
            "updateQarthUserProfile" to """{"userId":"1","cid":"$cid"}""",
            "updateQarthUserPwd" to """{"userId":"1","cid":"$cid"}""",
            "updateConferenceCohost" to """{"cid":"$cid","action":1,"cohost":{"userId":"${host.self.userId}","deviceId":"d","userIdL":${host.self.userIdL}}}""",
            "updateConferenceConfig" to """{$byCid,"allowOpenCamera":1,"allowUnmute":1,"defaultCloseCamera":0,"defaultMute":0,"muteAll":0,"shareScreenPermission":0}""",
            "participantLowerHand" to """{"cid":"$cid","participant":$hostUser}""",
            "participantRaiseHand" to """{"cid":"$cid","raiseHandTime":5,"participant":$hostUser}""",
            "lowerHand" to """{"cid":"$cid","allUser":1,"action":0}"""
        )
        // Guards the literal list, because a repeated key would silently replace an earlier entry
        // and shrink the map.
        assertEquals(31, payloads.size)
        val im = guest.im
        val rtc = guest.rtc
        // updateConferenceCohost is the only type with two flows, so the 31 types give 32 expected
        // labels.
        val flows: Map<String, List<Flow<*>>> = mapOf(
            "commonToast" to listOf(im.getImCommonToastFlow()),
            "im" to listOf(rtc.imChatFlow),
            "conferenceInvitation" to listOf(im.getInvitationFlow()),
            "kickOff" to listOf(im.getKickOffFlow()),
            "muteCamera" to listOf(im.getMuteCameraFlow()),
            "muteMic" to listOf(im.getMuteMicFlow()),
            "noAnswer" to listOf(im.getNoAnswerFlow()),
            "refuseOpenCamera" to listOf(im.getRefuseOpenCameraFlow()),
            "refuseOpenMic" to listOf(im.getRefuseOpenMicFlow()),
            "requestOpenCamera" to listOf(im.getRequestOpenCameraFlow()),
            "requestOpenMic" to listOf(im.getRequestOpenMicFlow()),
            "screenSharing" to listOf(im.getScreenSharingFlow()),
            "screenStopSharing" to listOf(im.getScreenStopSharingFlow()),
            "updateConferenceHost" to listOf(im.getUpdateConferenceHostFlow()),
            "updateConference" to listOf(im.getUpdateConferenceFlow()),
            "updateConferenceTopic" to listOf(im.getUpdateConferenceTopicFlow()),
            "updateParticipants" to listOf(im.getUpdateParticipantsFlow()),
            "updateScheduledConfState" to listOf(im.getImConferenceScheduleFlow()),
            "updateCloudRecord" to listOf(im.getCloudRecordStateUpdateFlow()),
            "requestCloudRecord" to listOf(im.getCloudRecordRequestFlow()),
            "rejectCloudRecord" to listOf(im.getCloudRecordRejectFlow()),
            "participantRingUp" to listOf(rtc.imPhoneCallStateFlow),
            "updateConferenceLivestreamState" to listOf(rtc.imLiveStateUpdateFlow),
            "updateScheduledConf" to listOf(rtc.imScheduledConferenceInvitedFlow),
            "updateQarthUserProfile" to listOf(im.getUpdateQarthUserProfileFlow()),
            "updateQarthUserPwd" to listOf(im.getUpdateQarthUserPwdFlow()),
            "updateConferenceCohost" to listOf(im.getBeforeUpdateConferenceCohostFlow(), im.getUpdateConferenceCohostFlow()),
            "updateConferenceConfig" to listOf(im.getImUpdateConferenceConfigFlow()),
            "participantLowerHand" to listOf(im.getImParticipantLowerHandFlow()),
            "participantRaiseHand" to listOf(im.getImParticipantRaiseHandFlow()),
            "lowerHand" to listOf(im.getImHostLowerHandFlow())
        )
        val reached = CopyOnWriteArrayList<String>()
        // Every flow is mapped to a label made of its type and index, and recorded before anything
        // is sent, so no emission comes before its subscriber.
        flows.forEach { (type, list) ->
            list.forEachIndexed { i, flow -> flow.map { "$type#$i" }.record(reached) }
        }
        // Both lists are sorted because the flows can emit in any order; comparing sorted lists
        // catches a missing label and a duplicated label alike.
        val expected = flows.flatMap { (type, list) -> list.indices.map { "$type#$it" } }.sorted()
        // Sent from the host's rtc in the linkedMapOf insertion order, so updateConferenceHost
        // precedes updateConferenceCohost. The labels are recorded only on the guest's flows, so
        // each message has to reach the guest.
        payloads.forEach { (type, payload) ->
            host.rtc.sendMessage(
                """{"version":"1.0","timestamp":1,"seqId":1,"type":"$type","message":$payload,"source":0}"""
            )
        }
        // >= rather than ==, so an extra emission still ends the wait and the next assertion then
        // reports it.
        await { reached.size >= expected.size }
        assertEquals(expected, reached.sorted())
        // the cohost message made the host a cohost (3) in the guest's cache, after the host message
        assertEquals(3, guest.userDataSource.getParticipantFromCache(host.self.userIdL.toString())?.role)
    }

    @Test
    fun aFailedWebsocketReconnectsTwoSecondsLater() {
        // The valid token is kept so it can be restored while the retry is pending.
        val token = host.self.token
        host.self.token = "not-a-token"
        host.rtc.connect()
        // the server refuses the socket: a reconnect is set for 2 s later
        await { mainHandler.hasMessages(0, "TOKEN_DELAY_CONNECT_WHEN_SOCKET_FAILED") }
        // Restored before the retry fires, so the retry connects with a valid token.
        host.self.token = token
        // Advances the looper clock by 1900 ms; the retry at 2000 ms is not yet due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        // Real time for socket work to finish; the following idle runs only what is due, and since
        // the clock stayed at 1900 the connection must still be down.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(host.rtc.isConnected())
        // 1900 + 100 = 2000 ms, which reaches the delay so the retry runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        await { host.rtc.isConnected() }
        // The IM repository built on this rtc reports connected as well.
        assertTrue(host.im.isConnected())
    }

    @Test
    fun engineCallbacksReachTheUserDataSourceAndItsFlows() {
        val number = success(host.conference.start("Live")).conferenceInfo.conferenceNumber
        enterChannel(host)
        success(guest.conference.join(number))
        enterChannel(guest)
        val guestUid = guest.self.userIdL.toString()
        // The guest must be in the host's cache before its camera change can update an entry.
        await { host.userDataSource.getParticipantFromCache(guestUid) != null }

        // the guest's camera, through the engine: the host's cache and video flow follow it
        val videoChanged = CopyOnWriteArrayList<UserInfo>()
        // Subscribed before the guest's change, so the change's emission is caught.
        host.userDataSource.remoteVideoMuteChangedFlow.record(videoChanged)
        guest.rtc.unmuteLocalVideoStream()
        await { videoChanged.isNotEmpty() }
        assertEquals(true, host.userDataSource.getParticipantFromCache(guestUid)?.cameraState)

        // A handler built on host.rtc, so callbacks can be fed to it by hand the way the engine
        // would call them.
        val handler = RtcEventHandler(host.rtc)
        // network quality: another user's report at once, the host's own held back until 3 s after joining
        val quality = CopyOnWriteArrayList<NetworkQuality>()
        host.rtc.rtcNetworkStatusFlow.record(quality)
        // uid 0L on the host's channel is the host's own report, which later arrives under
        // host.self.userIdL; the last two arguments are passed as given.
        handler.onNetworkQuality(host.conference.getConferenceId(), 0L, 1, 1)
        handler.onNetworkQuality(host.conference.getConferenceId(), guest.self.userIdL, 2, 3)
        await { quality.isNotEmpty() }
        // Running the due tasks must not release the held report of the host itself.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(guest.self.userIdL), quality.map { it.userIdL })

        // active speakers: listed at once; the weighted current speaker is picked 2 s later
        val speakers = CopyOnWriteArrayList<List<UserInfo>>()
        host.userDataSource.activeSpeakersFlow.record(speakers)
        // Speaker ids are strings, matching the data source's cache keys.
        handler.onActiveSpeaker(arrayListOf(guestUid))
        await { speakers.isNotEmpty() }
        assertEquals(guest.self.userId, speakers[0][0].userId)
        // A single 3000 ms advance covers both the speaker delay and the hold on the host's own
        // quality report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        await { host.userDataSource.currentActivatedSpeakersFlow.value?.userId == guest.self.userId }
        await { quality.size == 2 }
        // The held report is the second entry, and it carries the host's userIdL in place of the
        // 0L it was given.
        assertEquals(host.self.userIdL, quality[1].userIdL)
    }

    @Test
    fun deviceChangesGoThroughTheEngineToTheOthers() {
        val number = success(host.conference.start("Devices")).conferenceInfo.conferenceNumber
        enterChannel(host)
        success(guest.conference.join(number))
        enterChannel(guest)
        val guestUid = guest.self.userIdL.toString()
        await { host.userDataSource.getParticipantFromCache(guestUid) != null }
        // A device repository over the guest's rtc, so its effects can be observed from the host's
        // cache.
        val devices = DefaultDeviceRepository(guest.rtc)

        val routes = CopyOnWriteArrayList<Int>()
        devices.getAudioOutputTypeFlow().record(routes)
        // routes records each output type the repository reports; the first one after the switch
        // must be the receiver type.
        runBlocking { devices.switchToHeadphone() }
        await { routes.isNotEmpty() }
        assertEquals(RtcEngineConstants.RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeReceiver, routes[0])
        assertFalse(devices.isEnableSpeakerphone())

        runBlocking { devices.openCameraAndUnMuteStream() }
        // The host's cache follows the guest's camera in both directions; ?.== true stays false
        // while the entry is missing.
        await { host.userDataSource.getParticipantFromCache(guestUid)?.cameraState == true }
        runBlocking { devices.closeCameraAndMuteStream() }
        await { host.userDataSource.getParticipantFromCache(guestUid)?.cameraState == false }
    }
}
