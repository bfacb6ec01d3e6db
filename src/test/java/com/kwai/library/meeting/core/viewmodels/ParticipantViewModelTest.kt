/*
 * Tests a host's controls over a guest, then hand raising and participant refresh. It also covers
 * how UserUtils.sort orders and pads users and the permission table from
 * UserUtils.queryAuthorities. setUp starts a MeetingServer and puts a host and a guest in one
 * meeting; extra users go into others so tearDown releases them too. Effects are checked in each
 * client's view models and, where it matters, directly in the server's conference record, as
 * serverRole does.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.utils.ConferenceInteractAuthorityType.OperateKickout
import com.kwai.library.meeting.core.utils.ConferenceInteractAuthorityType.OperateRetrieveHost
import com.kwai.library.meeting.core.utils.ConferenceInteractAuthorityType.OperateSetHost
import com.kwai.library.meeting.core.utils.UserUtils
import com.kwai.library.meeting.core.viewmodels.ViewModels.Companion.record
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import meetingserver.MeetingServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class ParticipantViewModelTest {
    private val server = MeetingServer()
    private lateinit var host: ViewModels
    private lateinit var guest: ViewModels
    /**
     * Users beyond the pair made in setUp, kept so tearDown can release them too.
     */
    private val others = mutableListOf<ViewModels>()

    @Before
    fun setUp() {
        server.start()
        ViewModels.setUp()
        host = ViewModels().login(server, "13800000051")
        guest = ViewModels().login(server, "13800000052")
        host.withGuestIn(guest)
    }

    @After
    fun tearDown() {
        ViewModels.tearDown(server, host, guest, *others.toTypedArray())
    }

    private fun ViewModels.cached(of: ViewModels): UserInfo =
        participants.getParticipantFromCache(of.client.self.userIdL.toString())!!

    /**
     * Reads the role the server holds for a user in the host's conference; the test expects 3
     * after a co-host promotion and 1 after the handover.
     */
    private fun serverRole(of: ViewModels) =
        server.conference(host.client.conference.getConferenceId())!!.participants[of.client.self.userId]!!.role

    @Test
    fun hostControlsReachTheGuest() {
        val mutes = guest.im.muteMicLiveData.record()
        // Muting a single guest is pushed to that guest's muteMicLiveData.
        host.conference.muteAudio(host.cached(guest))
        await { mutes.isNotEmpty() }

        // Mute-all with false is expected to leave the guest muted by mute-all and not allowed to
        // unmute himself.
        host.conference.muteAllAudio(false)
        await { guest.conference.hasMuteAll() && !guest.conference.allowUnMute() }

        host.conference.controlCoHostRole(1, host.cached(guest))
        await { serverRole(guest) == 3 && host.cached(guest).isCoHost }

        // Handover returns a flow whose first state must be Success; the host flags then swap on
        // both clients.
        assertTrue(runBlocking { host.conference.controlHostHandover(host.cached(guest)).first() } is State.Success)
        await { guest.conference.isHost && !host.conference.isHost }
        assertEquals(1, serverRole(guest))

        val kicks = host.im.kickOffLiveData.record()
        // The new host removes the old one; the removed client gets the kick push, and the guest
        // then counts only himself online.
        guest.conference.kickOut(guest.cached(host))
        await { kicks.isNotEmpty() }
        await { guest.participants.getOnlineUserCount() == 1 }
    }

    @Test
    fun handsAreCountedAndLoweredByTheHost() {
        val counts = host.participants.raiseHandCountChangedLiveData.record()
        // The guest raises a hand; the host's count must reach 1 and his cache of the guest must
        // record it.
        guest.conference.controlHandRaise()
        await { counts.lastOrNull() == 1 }
        assertEquals(1, host.cached(guest).raiseHand)

        val lowered = guest.im.imHostLowerHandLiveData.record()
        // controlHandPost(0, null) is expected to reach the guest as a lowered-hand push.
        host.conference.controlHandPost(0, null)
        await { lowered.isNotEmpty() }
        // After lowering all hands both the host's count and the server's record of the guest must
        // be 0.
        host.participants.controlAllHandLower()
        assertEquals(0, host.participants.getRaiseHandCount())
        assertEquals(0, server.conference(host.client.conference.getConferenceId())!!.participants[guest.client.self.userId]!!.raiseHand)
    }

    @Test
    fun refreshCountsEveryone() {
        // A third user joins by the meeting number; refresh must then make the host count all
        // three.
        val third = ViewModels().login(server, "13800000053").also { others.add(it) }
        third.joinMeeting(host.conference.conferenceInfoNumber)
        host.participants.refreshParticipants()
        await { host.participants.getOnlineUserCount() == 3 }
        assertTrue(host.participants.isSelf(host.participants.getSelfUserInfo()))
        assertEquals(host.client.self.userId, host.participants.getCreatorId())
    }

    @Test
    fun usersAreOrderedSelfHostCohostThenCameraOnAndPaddedToRowsOfFour() {
        // Four more users make six; the last of them becomes co-host, and the third has camera on
        // in the guest's cache only.
        val members = (3..6).map { n ->
            ViewModels().login(server, "1380000005$n").also { others.add(it) }
        }
        members.forEach { it.joinMeeting(host.conference.conferenceInfoNumber) }
        await { guest.participants.getOnlineUserCount() == 6 && host.participants.getOnlineUserCount() == 6 }
        host.conference.controlCoHostRole(1, host.cached(members[3]))
        await { guest.cached(members[3]).isCoHost }
        guest.cached(members[2]).setEnableCameraState(true)

        val list = guest.participants.getAllParticipantsFromCache().toList()
        // Seen from the guest: self first, then host, co-host and the camera-on member; the order
        // of the remaining two is not checked.
        val sorted = UserUtils.sort(list, guest.participants, guest.conference, false)
        assertEquals(
            listOf(guest, host, members[3], members[2]).map { it.client.self.userId },
            sorted.take(4).map { it.userId }
        )
        assertEquals(6, sorted.size)
        // six people fill two rows of four: the last row repeats the two before it
        val padded = UserUtils.sort(list, guest.participants, guest.conference, true)
        assertEquals(8, padded.size)
        assertEquals(sorted.subList(2, 6), padded.subList(4, 8))
    }

    @Test
    fun authoritiesFollowTheRole() {
        val owner = host.client.self.userId
        // The three operations checked, in the order of the booleans returned for them.
        val filters = arrayOf(OperateKickout, OperateSetHost, OperateRetrieveHost)
        val hostUser = host.cached(host)
        val guestUser = host.cached(guest)
        // the creator who is host may remove and promote a member, but not take back what he holds
        assertArrayEquals(booleanArrayOf(true, true, false), UserUtils.queryAuthorities(owner, hostUser, guestUser, filters))
        // a member may do none of it to the host
        assertArrayEquals(booleanArrayOf(false, false, false), UserUtils.queryAuthorities(owner, guestUser, hostUser, filters))
        // the creator who handed the role over may take it back
        hostUser.updateRole(0)
        guestUser.updateRole(1)
        assertTrue(UserUtils.queryAuthorities(owner, hostUser, guestUser, filters)[2])
    }
}
