package com.kwai.chat.sdk.signal

import com.kwai.chat.kwailink.LinkTestEnv
import com.kwai.chat.kwailink.LinkTestEnv.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A client logs in to the link server, learns the server's time, sends a packet and gets the
 * reply, and receives a pushed signal.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class KwaiSignalManagerTest {

    @Test
    fun logsInSendsAndReceivesASignal() {
        val server = LinkTestEnv.startServer()
        server.setResponder("Test.Upper") { _, request -> String(request).uppercase().toByteArray() }
        server.setClockOffset(3_600_000)
        LinkTestEnv.initSdk(server)
        val manager = KwaiSignalManager.getInstance()
        val signals = CopyOnWriteArrayList<String>()
        manager.registerSignalListener({ _, command, payload -> signals.add(command + ":" + String(payload)) }, "Push.Signal")

        manager.login(LinkTestEnv.UID.toString(), LinkTestEnv.TOKEN, LinkTestEnv.SECURITY, false, null)
        await(what = "connected") { manager.isSendAvailableState }
        // the keep-alive after register told the client how far the server's clock is ahead
        await(what = "server time") {
            Math.abs(manager.kwaiLinkClient.ntpSynchronizedTime - System.currentTimeMillis() - 3_600_000) < 5_000
        }

        var reply: String? = null
        Thread { reply = manager.sendSync("Test.Upper", "hello".toByteArray())?.data?.let { String(it) } }.start()
        await(what = "reply") { reply != null }
        assertEquals("HELLO", reply)

        assertEquals(1, server.push(LinkTestEnv.UID, "Push.Signal", "ring".toByteArray()))
        await(what = "signal") { signals.isNotEmpty() }
        assertEquals(listOf("Push.Signal:ring"), signals)
    }
}
