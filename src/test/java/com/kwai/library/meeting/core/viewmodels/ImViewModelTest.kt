/*
 * Checks that signalling pushes between a host and a guest in one meeting land in the right
 * LiveData of the receiving ImViewModel, and that the guest's IM link can be dropped and reopened.
 * setUp starts a MeetingServer, logs in two users and brings the guest into a meeting with a set
 * topic. tearDown passes the server and both users to ViewModels.tearDown. Each LiveData is
 * recorded before the action that should fill it, and await polls until the asynchronous push
 * arrives.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.success
import com.kwai.library.meeting.core.viewmodels.ViewModels.Companion.record
import meetingserver.MeetingServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class ImViewModelTest {
    private val server = MeetingServer()
    private lateinit var host: ViewModels
    private lateinit var guest: ViewModels

    @Before
    fun setUp() {
        server.start()
        ViewModels.setUp()
        host = ViewModels().login(server, "13800000071")
        guest = ViewModels().login(server, "13800000072")
        // The topic given here is the one the later updateTopic call replaces, so the invitation
        // title can be seen to change.
        host.withGuestIn(guest, "Before")
    }

    @After
    fun tearDown() {
        ViewModels.tearDown(server, host, guest)
    }

    private fun ViewModels.cached(of: ViewModels): UserInfo =
        participants.getParticipantFromCache(of.client.self.userIdL.toString())!!

    @Test
    fun eachPushBecomesItsLiveData() {
        // Recording starts before any request is sent, so a push that arrives early is still
        // captured.
        val micRequests = guest.im.requestOpenMicLiveData.record()
        val cameraRequests = guest.im.requestOpenCameraLiveData.record()
        val cameraMutes = guest.im.muteCameraSingleLiveEvent.record()
        val micRefusals = host.im.refuseOpenMicLiveData.record()
        val cameraRefusals = host.im.refuseOpenCameraLiveData.record()

        // Requests go from the host to the guest and refusals from the guest back to the host, so
        // each LiveData is checked on the side that receives it.
        host.conference.unMuteAudio(host.cached(guest))
        await { micRequests.isNotEmpty() }
        guest.conference.rejectUnMuteAudio(guest.cached(host))
        await { micRefusals.isNotEmpty() }

        host.conference.openCamera(host.cached(guest))
        await { cameraRequests.isNotEmpty() }
        guest.conference.rejectOpenCamera(guest.cached(host))
        await { cameraRefusals.isNotEmpty() }

        host.conference.closeCamera(host.cached(guest))
        await { cameraMutes.isNotEmpty() }

        // a new topic makes every member fetch the invitation again
        host.conference.updateTopic("After")
        await { guest.conference.invitationInfo?.title == "After" }

        // a changed profile makes its owner read it again
        val profiles = guest.im.imUpdateQarthUserProfileLiveData.record()
        // The rename goes through the account API; the test then waits for both the profile push
        // and the guest's own display name to change.
        success(guest.client.account.updateUsername("Renamed"))
        await { profiles.isNotEmpty() && guest.client.self.displayName == "Renamed" }
    }

    @Test
    fun connectAndDisconnect() {
        // The guest is expected to be connected straight after setUp; disconnect and connect take
        // effect asynchronously, hence the await after each.
        assertTrue(guest.im.isConnected())
        guest.im.disconnect()
        await { !guest.im.isConnected() }
        guest.im.connect()
        await { guest.im.isConnected() }
    }
}
