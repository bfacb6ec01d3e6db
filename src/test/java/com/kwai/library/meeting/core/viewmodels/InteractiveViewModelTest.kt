/*
 * Covers three smaller view models on a ViewModels that never logs in: the immerse-mode timer of
 * the interactive model, the meeting number read from a pending join link, and whether shake
 * listening starts. Time moves only when the test idles Robolectric's main looper, so the delayed
 * enter message runs only once the test advances the clock past it. tearDown hands the server and
 * the view models to ViewModels.tearDown.
 */
package com.kwai.library.meeting.core.viewmodels

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import com.kwai.library.meeting.MeetingApplication
import java.time.Duration
import meetingserver.MeetingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class InteractiveViewModelTest {
    private val server = MeetingServer()
    private lateinit var vms: ViewModels

    @Before
    fun setUp() {
        server.start()
        ViewModels.setUp()
        // No login here, since these tests work on the view models without a session or meeting.
        vms = ViewModels()
    }

    @After
    fun tearDown() {
        ViewModels.tearDown(server, vms)
    }

    /**
     * Runs the main-looper tasks due within the given virtual time, without real waiting.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun immerseModeComesAfterThreeSecondsUnlessATokenIsHeld() {
        val interactive = vms.interactive
        // The enter is expected after three seconds: still off at 2900 ms, on by 3100 ms, and the
        // shared meeting state follows it.
        interactive.resendEnterImmerseModeMsg()
        idleFor(2900)
        assertFalse(interactive.isImmerseMode())
        idleFor(200)
        assertTrue(interactive.isImmerseMode())
        assertTrue(vms.meetingState.isImmerseMode)

        interactive.toggleImmerseMode()
        assertFalse(interactive.isImmerseMode())
        // an open bubble holds a token: no enter while it is held, the timer restarts when released
        interactive.cancelImmerseDelayTask("bubble")
        interactive.resendEnterImmerseModeMsg("other")
        interactive.setImmerseMode(true)
        idleFor(4000)
        assertFalse(interactive.isImmerseMode())
        // Resending with the holding token releases it and restarts the three-second timer, so
        // 3100 ms later the mode is on.
        interactive.resendEnterImmerseModeMsg("bubble")
        idleFor(3100)
        assertTrue(interactive.isImmerseMode())
    }

    @Test
    fun aPendingJoinLinkGivesItsMeetingNumber() {
        assertNull(vms.singletonVm.getPendingConferenceNumber())
        // The meeting_id query parameter of the join link is what comes back as the pending
        // number.
        vms.singletonVm.setPendingJoinUrl("kwaimeeting://join?meeting_id=123456789")
        assertEquals("123456789", vms.singletonVm.getPendingConferenceNumber())
    }

    @Test
    fun shakeListeningNeedsTheDebugFlagOfTheClientConfig() {
        val app = vms.client.app
        val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val shake = vms.shake
        // Only an accelerometer is present and the client config has no debug flag, so no sensor
        // listener is expected afterwards.
        shake.startDeviceShakeListenIfNeeded()
        assertTrue(sensors.getListeners().isEmpty())
    }
}
