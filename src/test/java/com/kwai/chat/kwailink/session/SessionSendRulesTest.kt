/*
 * Checks how SessionManager.sendData treats a request, depending on the session's state and the
 * request's cache time. With no session, a cache time of 0 fails at once, while 5000 holds the
 * request until login completes. On a live session, a request that outlasts its timeout fails.
 * Each case goes through send, which returns a list that the listener fills asynchronously, so
 * every check waits for the list to be non-empty before asserting.
 */
package com.kwai.chat.kwailink.session

import com.kwai.chat.kwailink.LinkTestEnv
import com.kwai.chat.kwailink.LinkTestEnv.await
import com.kwai.chat.kwailink.account.KwaiLinkAccount
import com.kwai.chat.kwailink.account.KwaiLinkAccountManager
import com.kwai.chat.kwailink.data.PacketData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/** Before the session is up a request waits if it may be cached, else fails at once; an unanswered one times out. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SessionSendRulesTest {

    /** Sends and collects the answer's payload, or "failed:<code>". */
    private fun send(command: String, data: String, timeout: Int = 5000, cache: Int = 5000): List<String> {
        val results = CopyOnWriteArrayList<String>()
        val packet = PacketData().apply { this.command = command; this.data = data.toByteArray() }
        SessionManager.getInstance().sendData(packet, timeout, cache, object : ResponseListener {
            override fun onResponseReceived(packetData: PacketData) { results.add(String(packetData.data)) }
            override fun onResponseFailed(errorCode: Int, data: PacketData?) { results.add("failed:$errorCode") }
        }, false)
        return results
    }

    @Test
    fun requestsWaitForTheSessionFailAtOnceOrTimeOut() {
        val server = LinkTestEnv.startServer()
        // Test.Slow answers only after 3 s, six times the 500 ms timeout used below, so the
        // timeout has to fire before any reply.
        server.setResponder("Test.Slow") { _, request -> Thread.sleep(3000); request }
        LinkTestEnv.initSdk(server)
        val uncached = send("Test.Echo", "now", cache = 0)
        val cached = send("Test.Echo", "later")
        await(what = "uncached failure") { uncached.isNotEmpty() }
        // Both sends run before any login; the uncached one is expected to fail with -1004, and
        // the cached one must still be empty at that moment.
        assertEquals(listOf("failed:-1004"), uncached)
        assertTrue(cached.isEmpty())

        val account = KwaiLinkAccount(LinkTestEnv.UID, LinkTestEnv.TOKEN, LinkTestEnv.SECURITY)
        KwaiLinkAccountManager.getInstance().setAccount(account)
        // This login is what releases the held request, and its answer is the echoed payload.
        SessionManager.getInstance().startLogin(false, account)
        await(what = "cached answer") { cached.isNotEmpty() }
        assertEquals(listOf("later"), cached)

        val late = send("Test.Slow", "late", timeout = 500)
        await(what = "timeout") { late.isNotEmpty() }
        assertEquals(listOf("failed:-1000"), late)
    }
}
