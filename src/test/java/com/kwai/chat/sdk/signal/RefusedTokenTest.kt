/*
 * Logs in with a token that the test server rejects and records which of the listener's three
 * callbacks fire. Each callback appends its own label, so the events list shows both which
 * callback ran and how many did.
 */
package com.kwai.chat.sdk.signal

import com.kwai.chat.kwailink.LinkTestEnv
import com.kwai.chat.kwailink.LinkTestEnv.await
import com.kwai.chat.sdk.client.KwaiLinkEventListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/** A token that the link server refuses reaches the app's listener (a class of its own: the SDK is a process-wide singleton). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RefusedTokenTest {

    @Test
    fun aRefusedTokenReachesTheAppsListener() {
        val server = LinkTestEnv.startServer()
        LinkTestEnv.initSdk(server)
        val manager = KwaiSignalManager.getInstance()
        val events = CopyOnWriteArrayList<String>()
        manager.setKwaiLinkEventListener(object : KwaiLinkEventListener {
            override fun onLinkEventGetServiceToken() { events.add("get token") }
            override fun onLinkEventInvalidServiceToken() { events.add("invalid token") }
            override fun onLinkEventRelogin(delaySecond: Int, reason: String?) { events.add("relogin") }
        })

        manager.login(LinkTestEnv.UID.toString(), "wrong-token", LinkTestEnv.SECURITY, false, null)
        // The wait ends at the first event, so the single-element assertion checks that the
        // invalid-token callback came first and that no token fetch or relogin was recorded before
        // it.
        await(what = "invalid token") { events.isNotEmpty() }
        assertEquals(listOf("invalid token"), events)
    }
}
