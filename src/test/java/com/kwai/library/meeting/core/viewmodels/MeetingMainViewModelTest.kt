/*
 * Checks how MeetingMainViewModel picks who is on the main stage and who is on the card, and how
 * it handles speaker locking and screen sharing. It also checks how the speaker view model reads
 * the engine's active-speaker reports. Users are made on demand by user(), which logs each one in
 * and adds it to all, so tearDown hands every one to ViewModels.tearDown. The first test grows a
 * meeting from one person to three and follows the stage after each join, lock and screen share.
 */
package com.kwai.library.meeting.core.viewmodels

import android.media.projection.MediaProjection
import android.os.Looper
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.viewmodels.ViewModels.Companion.record
import java.time.Duration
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
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class MeetingMainViewModelTest {
    private val server = MeetingServer()
    /**
     * Every user made in a test, in creation order, so tearDown can release them all.
     */
    private val all = mutableListOf<ViewModels>()

    @Before
    fun setUp() {
        server.start()
        ViewModels.setUp()
    }

    @After
    fun tearDown() {
        ViewModels.tearDown(server, *all.toTypedArray())
    }

    private fun user(phone: String) = ViewModels().login(server, phone).also { all.add(it) }

    /**
     * Shorthand for a user's own id in the stage and card comparisons below.
     */
    private val ViewModels.id get() = client.self.userId

    @Test
    fun theStageFollowsWhoIsThereAndAScreenShareTakesIt() {
        val host = user("13800000091")
        val number = host.startMeeting()
        val main = host.main
        // Alone in the meeting, the host is expected on the stage.
        await { main.mainUserLiveData.value?.userId == host.id }

        val guest = user("13800000092")
        guest.joinMeeting(number)
        // two people: the other one on the stage, oneself on the card
        await { main.mainUserLiveData.value?.userId == guest.id && main.cardUserLiveData.value?.userId == host.id }
        // reverse swaps stage and card; the second call puts them back for the rest of the test.
        main.reverse()
        assertEquals(host.id, main.mainUserLiveData.value?.userId)
        assertEquals(guest.id, main.cardUserLiveData.value?.userId)
        main.reverse()
        // locking the speaker needs three
        assertFalse(main.lockSpeaker())

        val third = user("13800000093")
        third.joinMeeting(number)
        await { host.participants.getOnlineUserCount() == 3 }
        val locks = main.lockSpeakerLiveData.record()
        // With three online the host can lock the guest, and the guest must hold the stage at
        // once.
        assertTrue(main.lockSpeaker(host.participants.getParticipantFromCache(guest.client.self.userIdL.toString())))
        assertEquals(guest.id, main.mainUserLiveData.value?.userId)

        // A screen share by the third user takes the stage from the locked guest; the lock is
        // reported off and locking is disabled while the share lasts.
        third.devices.startScreenCapture(Shadow.newInstanceOf(MediaProjection::class.java))
        await { main.mainUserLiveData.value?.userId == third.id }
        await { locks.lastOrNull() == false }
        assertFalse(main.isEnableLockSpeaker())

        // Stopping the share reports false on the screen-sharing event and allows locking again.
        third.devices.stopScreenCapture()
        await { main.screenSharingSingleLiveEvent.value == false }
        assertTrue(main.isEnableLockSpeaker())
    }

    @Test
    fun theEnginesSpeakerReportsNameTheSpeakersAndWhetherOneselfSpeaks() {
        val host = user("13800000094")
        val guest = user("13800000095")
        host.withGuestIn(guest)
        val speaker = host.speaker
        val current = speaker.currentSpeakerLiveData.record()
        val selfSpeaking = speaker.isSelfSpeakingLiveData.record()

        // the engine lists who speaks, loudest first (RtcEventHandler.onActiveSpeaker)
        host.client.rtc.handleActiveSpeaker(arrayListOf(guest.client.self.userIdL.toString()))
        // Only the guest is listed, so he becomes the current speaker and self-speaking is false.
        await { current.lastOrNull()?.userId == guest.id && selfSpeaking.lastOrNull() == false }
        // With both listed, self-speaking turns true while the current speaker stays the guest,
        // who is first in the list.
        host.client.rtc.handleActiveSpeaker(arrayListOf(guest.client.self.userIdL.toString(), host.client.self.userIdL.toString()))
        await { selfSpeaking.lastOrNull() == true }
        assertEquals(guest.id, current.last()?.userId)
        // the one who spoke most of the last three seconds becomes the activated speaker
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        // The guest was reported in both calls, so after 2.1 seconds of virtual time he is
        // expected as the activated speaker.
        await { speaker.currentActivatedSpeaker.value?.userId == guest.id }
    }
}
