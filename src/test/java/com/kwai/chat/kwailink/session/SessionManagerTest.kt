package com.kwai.chat.kwailink.session

import com.kwai.chat.kwailink.LinkTestEnv
import com.kwai.chat.kwailink.LinkTestEnv.await
import com.kwai.chat.kwailink.account.KwaiLinkAccount
import com.kwai.chat.kwailink.account.KwaiLinkAccountManager
import com.kwai.chat.kwailink.base.KwaiLinkGlobal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The session manager races the servers over TCP, registers on the live one and keeps the link alive. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SessionManagerTest {

    @Test
    fun racesTheServersRegistersOnTheLiveOneAndBeats() {
        val server = LinkTestEnv.startServer()
        LinkTestEnv.initSdk(server, LinkTestEnv.deadPort(), server.port())
        KwaiLinkGlobal.getLinkGlobalConfig().heartBeatInterval = 300
        val manager = SessionManager.getInstance()
        val account = KwaiLinkAccount(LinkTestEnv.UID, LinkTestEnv.TOKEN, LinkTestEnv.SECURITY)
        KwaiLinkAccountManager.getInstance().setAccount(account)
        manager.startLogin(false, account)

        await(what = "registered") { manager.sessionManagerConnectedState == 2 }
        assertEquals(server.port(), manager.masterSessionServerAddress.port)
        assertEquals(1, server.registerCount())
        await(what = "heartbeats") { server.keepAliveCount() >= 3 }
    }
}
