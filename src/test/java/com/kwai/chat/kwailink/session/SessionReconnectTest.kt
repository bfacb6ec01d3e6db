/*
 * Drives one registered session through two reconnects against the test link server: one after the
 * server closes its sockets, one after its keep-alives are answered with FORCE_RECONNECT. The
 * server's register count is the checkpoint, going 1, 2, 3. A Test.Echo request between the two
 * reconnects shows that the second link carries traffic. The steps must run in this order, because
 * each wait builds on the count that the one before it left.
 */
package com.kwai.chat.kwailink.session

import com.kuaishou.infra.klink.nano.ImResponse.LinkErrorCode
import com.kwai.chat.kwailink.LinkTestEnv
import com.kwai.chat.kwailink.LinkTestEnv.await
import com.kwai.chat.kwailink.account.KwaiLinkAccount
import com.kwai.chat.kwailink.account.KwaiLinkAccountManager
import com.kwai.chat.kwailink.base.KwaiLinkGlobal
import com.kwai.chat.kwailink.data.PacketData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A link that the server drops is opened and registered again, and requests go through the new one;
 * so is a link whose keep-alive the server answers with the protocol's FORCE_RECONNECT, not with INVALID_TAG.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SessionReconnectTest {

    @Test
    fun reconnectsAfterTheServerDropsTheLinkOrAsksForIt() {
        val server = LinkTestEnv.startServer()
        LinkTestEnv.initSdk(server)
        // A 300 ms heartbeat interval makes keep-alives frequent, so the later waits on keep-alive
        // counts finish quickly.
        KwaiLinkGlobal.getLinkGlobalConfig().heartBeatInterval = 300
        val manager = SessionManager.getInstance()
        val account = KwaiLinkAccount(LinkTestEnv.UID, LinkTestEnv.TOKEN, LinkTestEnv.SECURITY)
        KwaiLinkAccountManager.getInstance().setAccount(account)
        manager.startLogin(false, account)
        await(what = "registered") { manager.sessionManagerConnectedState == 2 }

        // Once the server drops the link, the wait accepts the register count 2 only together with
        // the manager back in its connected state, so a reconnect that never finishes registering
        // fails the wait.
        server.dropLinks()
        await(what = "second register") { server.registerCount() == 2 && manager.sessionManagerConnectedState == 2 }
        val answers = CopyOnWriteArrayList<String>()
        val packet = PacketData().apply { command = "Test.Echo"; data = "again".toByteArray() }
        manager.sendData(packet, 5000, 5000, object : ResponseListener {
            override fun onResponseReceived(packetData: PacketData) { answers.add(String(packetData.data)) }
            override fun onResponseFailed(errorCode: Int, data: PacketData?) { answers.add("failed:$errorCode") }
        }, false)
        await(what = "answer") { answers.isNotEmpty() }
        assertEquals(listOf("again"), answers)

        server.setKeepAliveErrorCode(LinkErrorCode.INVALID_TAG)
        // The count is read first so the wait below needs three new keep-alives, whatever had been
        // counted before; the register count then staying at 2 shows that INVALID_TAG alone brings
        // no reconnect.
        val beats = server.keepAliveCount()
        await(what = "keep-alives answered with INVALID_TAG") { server.keepAliveCount() >= beats + 3 }
        assertEquals(2, server.registerCount())
        server.setKeepAliveErrorCode(LinkErrorCode.FORCE_RECONNECT)
        await(what = "register after FORCE_RECONNECT") { server.registerCount() == 3 && manager.sessionManagerConnectedState == 2 }
    }
}
