package com.kwai.chat.kwailink.session

import com.kwai.chat.kwailink.LinkTestEnv
import com.kwai.chat.kwailink.LinkTestEnv.await
import com.kwai.chat.kwailink.account.KwaiLinkAccount
import com.kwai.chat.kwailink.account.KwaiLinkAccountManager
import com.kwai.chat.kwailink.base.KwaiLinkGlobal
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo
import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The session manager races the servers over TCP, registers on the live one and keeps the link alive;
 * the server that the register answer names is still known at the next start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SessionManagerTest {

    @Test
    fun racesTheServersRegistersOnTheLiveOneAndBeats() {
        val server = LinkTestEnv.startServer()
        val ports = intArrayOf(LinkTestEnv.deadPort(), server.port())
        LinkTestEnv.initSdk(server, *ports)
        KwaiLinkGlobal.getLinkGlobalConfig().heartBeatInterval = 300
        val manager = SessionManager.getInstance()
        val account = KwaiLinkAccount(LinkTestEnv.UID, LinkTestEnv.TOKEN, LinkTestEnv.SECURITY)
        KwaiLinkAccountManager.getInstance().setAccount(account)
        manager.startLogin(false, account)

        await(what = "registered") { manager.sessionManagerConnectedState == 2 }
        assertEquals(server.port(), manager.masterSessionServerAddress.port)
        assertEquals(1, server.registerCount())
        await(what = "heartbeats") { server.keepAliveCount() >= 3 }

        val prefs = KwaiLinkGlobal.getContext().getSharedPreferences("kwailink_ip_info", 0)
        await(what = "optimum server stored") { prefs.all.keys.any { it.startsWith("opt_servers") } }
        // what the next start does, with the same default servers
        val ipInfo = KwaiLinkIpInfoManager.getInstance()
        ipInfo.setCountryCode(KwaiLinkGlobal.getLinkGlobalConfig().countryCode)
        ipInfo.setKwaiLinkDefaultServerInfo(KwaiLinkDefaultServerInfo().addDefaultBackupIp(server.host()).setPortArray(ports))
        assertNotNull(ipInfo.optimumTcpServerList)
    }
}
