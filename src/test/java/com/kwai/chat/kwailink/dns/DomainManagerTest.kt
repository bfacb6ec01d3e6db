/*
 * Sets the SDK up against the link server, then replaces the default server info with only the
 * backup host name "localhost" and the server's port. It starts a login for the test user and
 * waits until the session manager reports state 2. Finally it checks that the master session went
 * to the server's address and that the DNS manager returns that address for "localhost".
 */
package com.kwai.chat.kwailink.dns

import com.kwai.chat.kwailink.LinkTestEnv
import com.kwai.chat.kwailink.LinkTestEnv.await
import com.kwai.chat.kwailink.account.KwaiLinkAccount
import com.kwai.chat.kwailink.account.KwaiLinkAccountManager
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo
import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager
import com.kwai.chat.kwailink.session.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A server known only by its backup host name is resolved by the DNS manager before the session connects. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DomainManagerTest {

    @Test
    fun theBackupHostIsResolvedAndConnected() {
        val server = LinkTestEnv.startServer()
        LinkTestEnv.initSdk(server)
        // Set before startLogin, so the login that follows sees only a host name and the port.
        KwaiLinkIpInfoManager.getInstance().setKwaiLinkDefaultServerInfo(
            KwaiLinkDefaultServerInfo().setDefaultBackupHost("localhost").setPortArray(intArrayOf(server.port())))
        val account = KwaiLinkAccount(LinkTestEnv.UID, LinkTestEnv.TOKEN, LinkTestEnv.SECURITY)
        KwaiLinkAccountManager.getInstance().setAccount(account)
        SessionManager.getInstance().startLogin(false, account)

        await(what = "registered") { SessionManager.getInstance().sessionManagerConnectedState == 2 }
        // Both checks compare with server.host(): the session's address and the DNS answer for
        // "localhost" must be the same IP.
        assertEquals(server.host(), SessionManager.getInstance().masterSessionServerAddress.ip)
        assertEquals(server.host(), DomainManager.getInstance().queryDomainIP("localhost"))
    }
}
