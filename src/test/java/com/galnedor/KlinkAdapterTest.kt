/*
 * Runs one session of the shared KlinkAdapter instance against a local test server: init logs in,
 * an echo request is sent, then logoff ends it. Callbacks fill thread-safe lists or a flag, and
 * each step polls with await until its condition holds before asserting.
 */
package com.galnedor

import com.kwai.chat.kwailink.ILinkEventCallback
import com.kwai.chat.kwailink.ILogoffCallback
import com.kwai.chat.kwailink.ISendPacketCallback
import com.kwai.chat.kwailink.IService
import com.kwai.chat.kwailink.LinkTestEnv
import com.kwai.chat.kwailink.LinkTestEnv.await
import com.kwai.chat.kwailink.data.PacketData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/** The link service's binder logs in, reports its state by callback, sends, and logs off. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class KlinkAdapterTest {

    @Test
    fun logsInReportsItsStateSendsAndLogsOff() {
        val server = LinkTestEnv.startServer()
        // The server is started first because initSdk receives it.
        LinkTestEnv.initSdk(server)
        val service: IService = KlinkAdapter.INSTANCE
        val states = CopyOnWriteArrayList<Int>()
        // Registered before init so that the earliest state changes are recorded.
        service.setLinkEventCallBack(object : ILinkEventCallback.Stub() {
            override fun onLinkEventGetServiceToken() {}
            override fun onLinkEventInvalidPacket() {}
            override fun onLinkEventConnectStateChanged(oldState: Int, newState: Int) { states.add(newState) }
            override fun onLinkEventInvalidServiceToken() {}
            override fun onLinkEventRelogin(code: Int, result: String?) {}
            override fun onLinkEventIgnoreActionDueToLogoff() {}
            override fun onLinkEventAppIdUpdated(newAppId: Int) {}
            override fun onLinkEventLogoff() {}
        })

        service.init(LinkTestEnv.UID.toString(), LinkTestEnv.TOKEN, LinkTestEnv.SECURITY)
        await(what = "connected") { service.kwaiLinkConnectState == 2 }
        // distinct() collapses repeats but keeps order, so a callback sequence of 0, 1, 1, 2 still
        // passes while 0, 2, 1 would not.
        assertEquals(listOf(0, 1, 2), states.distinct())

        val answers = CopyOnWriteArrayList<String>()
        val packet = PacketData().apply { command = "Test.Echo"; data = "ping".toByteArray() }
        service.send(packet, 5000, 5000, object : ISendPacketCallback.Stub() {
            override fun onResponse(packetData: PacketData) { answers.add(String(packetData.data)) }
            // Failures are recorded as text too, so a failed send ends the wait at once and shows
            // its code in the assertion.
            override fun onFailed(errorCode: Int, errorMsg: String?) { answers.add("failed:$errorCode") }
        }, false)
        await(what = "answer") { answers.isNotEmpty() }
        assertEquals(listOf("ping"), answers)

        var loggedOff = false
        service.logoff(object : ILogoffCallback.Stub() {
            override fun onComplete() { loggedOff = true }
        })
        // The wait needs the logoff callback and state 0 together before checking that the user id
        // and session credentials were cleared.
        await(what = "logged off") { loggedOff && service.kwaiLinkConnectState == 0 }
        assertEquals("0", service.userId)
        assertFalse(service.hasServiceTokeAndSessionKey())
    }
}
