package com.kwai.chat.sdk.signal

import com.kwai.chat.kwailink.LinkTestEnv
import com.kwai.chat.kwailink.LinkTestEnv.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/** Job 1: a client logs in to the link server, sends a packet and gets the reply, and receives a pushed signal. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class KwaiSignalManagerTest {

    @Test
    fun logsInSendsAndReceivesASignal() {
        val server = LinkTestEnv.startServer()
        server.setResponder("Test.Upper") { _, request -> String(request).uppercase().toByteArray() }
        LinkTestEnv.initSdk(server)
        val manager = KwaiSignalManager.getInstance()
        val signals = CopyOnWriteArrayList<String>()
        manager.registerSignalListener({ _, command, payload -> signals.add(command + ":" + String(payload)) }, "Push.Signal")

        manager.login(LinkTestEnv.UID.toString(), LinkTestEnv.TOKEN, LinkTestEnv.SECURITY, false, null)
        await(what = "connected") { manager.isSendAvailableState }

        var reply: String? = null
        Thread { reply = manager.sendSync("Test.Upper", "hello".toByteArray())?.data?.let { String(it) } }.start()
        await(what = "reply") { reply != null }
        assertEquals("HELLO", reply)

        assertEquals(1, server.push(LinkTestEnv.UID, "Push.Signal", "ring".toByteArray()))
        await(what = "signal") { signals.isNotEmpty() }
        assertEquals(listOf("Push.Signal:ring"), signals)
    }
}
