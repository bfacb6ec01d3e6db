/*
 * The server's responder records each ProbeResult request it receives and replies with an empty
 * body. The test logs the user in and pushes two probe requests. The "klink" request is run by the
 * link against the live server port and a port nothing listens on, and its report must show the
 * live one succeed and the dead one fail to connect. The "im" request must reach only the listener
 * registered for that handler and add no report.
 */
package com.kwai.chat.kwailink.probe

import com.google.protobuf.nano.MessageNano
import com.kuaishou.infra.klink.nano.LinkProbe
import com.kwai.chat.kwailink.LinkTestEnv
import com.kwai.chat.kwailink.LinkTestEnv.await
import com.kwai.chat.kwailink.client.KwaiLinkClient
import com.kwai.chat.sdk.signal.KwaiSignalManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/** The link runs the probes a server pushes and reports their results; probes for another handler go to the app. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ProbeManagerTest {


    @Test
    fun runsTheRequestedProbesReportsThemAndHandsOthersOn() {
        val server = LinkTestEnv.startServer()
        val responses = CopyOnWriteArrayList<LinkProbe.ProbeResponse>()
        // Parses each report as it arrives; the empty byte array is what the server sends back.
        server.setResponder("Global.Klink.ProbeResult") { _, request ->
            responses.add(LinkProbe.ProbeResponse.parseFrom(request)); ByteArray(0)
        }
        LinkTestEnv.initSdk(server)
        fun target(port: Int) = LinkProbe.ProbeTarget().apply { ip = server.host(); this.port = port }
        val manager = KwaiSignalManager.getInstance()
        val handed = CopyOnWriteArrayList<Long>()
        // Registered under "im", so it receives the second request, whose handler is "im"; it
        // records only the task id.
        KwaiLinkClient.setLinkProbeRequestListener("im") { request -> handed.add(request.taskId) }
        manager.login(LinkTestEnv.UID.toString(), LinkTestEnv.TOKEN, LinkTestEnv.SECURITY, false, null)
        // Waits until the link can send, so the pushes below have a session to arrive on.
        await(what = "connected") { manager.isSendAvailableState }

        // A port from a socket that was opened and closed at once, so a connect to it should fail.
        val deadPort = LinkTestEnv.deadPort()
        val request = LinkProbe.ProbeRequest().apply {
            taskId = 7
            handler = "klink"
            probeTargets = arrayOf(target(server.port()), target(deadPort))
            connectInfo = LinkProbe.ProbeConnectInfo().apply { timeout = 1000 }
            messageInfo = LinkProbe.ProbeMessageInfo().apply { timeout = 1000 }
        }
        server.push(LinkTestEnv.UID, "Push.Klink.Probe", MessageNano.toByteArray(request))

        await(what = "probe result") { responses.isNotEmpty() }
        // Keys the results by target port, so each target is found by its port rather than by its
        // place in the report.
        val results = responses[0].results.associateBy { it.probeTarget.port }
        assertEquals(7L, responses[0].taskId)
        assertTrue(results.getValue(server.port()).connectResult.success)
        assertTrue(results.getValue(server.port()).messageResult.success)
        // For the dead port only the connect result is checked; its message result is not
        // asserted.
        assertFalse(results.getValue(deadPort).connectResult.success)

        // a probe for another handler is not run but handed to the app's listener of that handler
        val other = LinkProbe.ProbeRequest().apply { taskId = 8; handler = "im"; probeTargets = arrayOf(target(deadPort)) }
        server.push(LinkTestEnv.UID, "Push.Klink.Probe", MessageNano.toByteArray(other))
        await(what = "handed to the app") { handed.isNotEmpty() }
        assertEquals(listOf(8L), handed)
        // Still one report: the "im" request was handed to the app, not run.
        assertEquals(1, responses.size)
    }
}
