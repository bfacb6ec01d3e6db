/*
 * Starts the link server and sets up the SDK with the link service bound in this process. It
 * registers an IPC fallback listener that records only app ids, then changes the global app id and
 * waits until the listener sees it. The other event methods stay empty, since only the app-id
 * update is checked.
 */
package com.kwai.chat.kwailink.client

import com.kwai.chat.kwailink.LinkTestEnv
import com.kwai.chat.kwailink.LinkTestEnv.await
import com.kwai.chat.kwailink.base.KwaiLinkGlobal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/** With no client callback registered, the link service's events reach the client by broadcast. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class KwaiLinkNotifyClientBroadcastReceiverTest {

    @Test
    fun anEventWithoutCallbackArrivesByBroadcast() {
        LinkTestEnv.initSdk(LinkTestEnv.startServer())
        val appIds = CopyOnWriteArrayList<Int>()
        KwaiLinkClient.setIPCFallbackLinkEventListener(object : LinkEventListener {
            override fun onLinkEventGetServiceToken() {}
            override fun onLinkEventInvalidPacket() {}
            override fun onLinkEventConnectStateChanged(oldState: Int, newState: Int) {}
            override fun onLinkEventInvalidServiceToken() {}
            override fun onLinkEventRelogin(delaySecond: Int, reason: String?) {}
            override fun onLinkEventLogoff() {}
            override fun onLinkEventIgnoreActionDueToLogoff() {}
            // Copy-on-write list, since the broadcast is handled on another thread than the one
            // that reads it in await.
            override fun onLinkEventAppIdUpdated(appId: Int) { appIds.add(appId) }
        })

        KwaiLinkGlobal.setAppId(77)
        // await idles the main looper while it waits, which is where the broadcast gets delivered.
        await(what = "broadcast") { appIds.isNotEmpty() }
        // The list must hold 77 and nothing else, so a second delivery before this point would
        // fail the check.
        assertEquals(listOf(77), appIds)
    }
}
