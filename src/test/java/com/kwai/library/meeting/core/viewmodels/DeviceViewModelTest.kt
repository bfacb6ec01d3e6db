/*
 * Exercises the device view model of a host and a guest who already share one meeting on an
 * in-process MeetingServer, covering camera and microphone toggles, phone-call interruptions,
 * audio routes and beauty levels. setUp starts the server and logs both users in. It then brings
 * the guest in, grants camera and audio permissions and builds the FragmentActivity that the
 * toggles take as their context. tearDown hands the same server and both users to
 * ViewModels.tearDown. Effects on the other side arrive asynchronously, so they are polled with
 * await and read from that side's participant cache through the cached helper.
 */
package com.kwai.library.meeting.core.viewmodels

import android.Manifest
import android.content.Context
import android.telephony.TelephonyManager
import androidx.fragment.app.FragmentActivity
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import kotlinx.coroutines.runBlocking
import meetingserver.MeetingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class DeviceViewModelTest {
    /**
     * A new server for each test instance; JUnit creates one instance per test, so each test gets
     * its own server, started in setUp.
     */
    private val server = MeetingServer()
    private lateinit var host: ViewModels
    private lateinit var guest: ViewModels
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        server.start()
        ViewModels.setUp()
        host = ViewModels().login(server, "13800000081")
        guest = ViewModels().login(server, "13800000082")
        host.withGuestIn(guest)
        // Camera and audio permissions are granted on the client's application through
        // Robolectric, so the toggles run with the permissions already held.
        shadowOf(host.client.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS)
        // A real activity, built and resumed by Robolectric, used as the context of every toggle
        // call below.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        ViewModels.tearDown(server, host, guest)
    }

    /**
     * Looks up another user in this user's participant cache by the numeric id as a string; the !!
     * fails the test if that user is not cached yet.
     */
    private fun ViewModels.cached(of: ViewModels): UserInfo =
        participants.getParticipantFromCache(of.client.self.userIdL.toString())!!

    @Test
    fun togglesReachTheOthersUnlessTheHostForbids() {
        val devices = guest.devices
        devices.initState(enableCamera = false, enableMicroPhone = false)
        // Counts calls of the error callback; a guest asking for the camera while allowOpenCamera
        // is false is expected to hit it exactly once.
        var errors = 0
        devices.tryToggleCameraState(activity, true, false, isHostOrCoHost = false, allowOpenCamera = false) { errors++ }
        assertEquals(1, errors)
        // assertNotEquals(true) accepts both false and a still unset null state, so either way the
        // camera must not have opened.
        assertNotEquals(true, devices.cameraState.get())

        // Unmuting is allowed here, so the state turns on locally first and then in the host's
        // cache of the guest; muting again with the defaulted arguments must reach the host too.
        devices.tryToggleMicrophoneState(activity, true, isHostOrCoHost = false, allowUnMute = true)
        await { devices.microPhoneState.get() == true }
        await { host.cached(guest).microphoneState }
        devices.tryToggleMicrophoneState(activity, false)
        await { !host.cached(guest).microphoneState }

        // the host opens his own camera through the server
        host.devices.initState(enableCamera = false)
        // Called as host with allowOpenCamera left to its default, the open is expected to succeed
        // locally and then show up in the guest's cache of the host.
        host.devices.tryToggleCameraState(activity, true, false, isHostOrCoHost = true)
        await { host.devices.cameraState.get() == true }
        await { guest.cached(host).cameraState }
    }

    @Test
    fun openingTheCameraAgainLeavesItOpenForTheOthers() {
        val id = host.client.conference.getConferenceInfo().conferenceId
        // Reads the host's camera field straight from the server's conference record on each call,
        // so the value after every step can be compared.
        val camera = { server.conference(id)!!.participants[host.client.self.userId]!!.camera }
        host.devices.initState(enableCamera = false)
        host.devices.tryToggleCameraState(activity, true, false, isHostOrCoHost = true)
        await { camera() == 1 }
        // Running OpenCameraAction on a camera that is already open must leave the server value at
        // 1 rather than flipping it.
        runBlocking { OpenCameraAction(host.devices).run() }
        assertEquals(1, camera())
    }

    @Test
    fun aPhoneCallPausesCameraAndMicrophoneAndRestoresThem() {
        val devices = guest.devices
        devices.initState(enableCamera = true, enableMicroPhone = true)
        // Robolectric shadow of the telephony service, used to drive the call-state changes that
        // the registered listener sees.
        val phone = shadowOf(guest.client.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        devices.registerPhoneCallListener()
        // Ringing alone turns only the camera off while the microphone stays on; going off-hook
        // then mutes it, and going idle restores both.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "")
        await { devices.cameraState.get() == false }
        assertEquals(true, devices.microPhoneState.get())
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "")
        await { devices.microPhoneState.get() == false }
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, "")
        await { devices.cameraState.get() == true && devices.microPhoneState.get() == true }
    }

    @Test
    fun aCallWaitingDuringACallStillRestoresTheStatesFromBefore() {
        val devices = guest.devices
        devices.initState(enableCamera = true, enableMicroPhone = true)
        val phone = shadowOf(guest.client.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        devices.registerPhoneCallListener()
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "")
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "")
        await { devices.cameraState.get() == false && devices.microPhoneState.get() == false }
        // a second call rings and is answered
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "")
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "")
        // Idle after the second call must restore the states saved before the first call, not the
        // off states seen during it.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, "")
        await { devices.cameraState.get() == true && devices.microPhoneState.get() == true }
    }

    @Test
    fun audioRouteAndBeauty() {
        val devices = guest.devices
        // the speaker and the receiver; the receiver is offered while no headset is in
        assertEquals(listOf(1, 2), devices.getAllAudioOutputTypes())
        // Route 2 is one of the two offered above; it must read back as 2, and initAudioType then
        // returns the route to 1.
        devices.setAudioOutputType(2)
        await { devices.getCurrentAudioOutputType() == 2 }
        devices.initAudioType()
        await { devices.getCurrentAudioOutputType() == 1 }

        // Both beauty levels are stored as given and read back exactly, hence the zero delta in
        // the asserts.
        devices.setFaceBeautyOptions(0.5f, 0.25f)
        assertEquals(0.5f, devices.getLighteningLevel(), 0f)
        assertEquals(0.25f, devices.getSmoothnessLevel(), 0f)
    }
}
