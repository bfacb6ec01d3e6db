/*
 * Robolectric tests of MeetingClient's account calls against a local MeetingServer, which is
 * started before each test and shut down after it; MeetingClient.setUp runs once the server is up.
 * `success` yields a call's payload and `failure` its error, whose errorCode the tests compare
 * with the server's constants. Checks cover both the local state, in client.self and the profile
 * stored with AnyPref under "SELF_USER_INFO", and the server's state, read back through a second
 * MeetingClient that carries only the first one's token.
 */
package com.kwai.library.meeting.core.repository

import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.HttpErrorCode
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.failure
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.success
import meetingserver.MeetingServer
import net.nashlegend.anypref.AnyPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class AccountRepositoryTest {
    private val server = MeetingServer()

    @Before
    fun setUp() {
        server.start()
        MeetingClient.setUp()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun phoneLoginKeepsTokenAndProfileAndProfileEditsReachTheServer() {
        // Logging in by phone stores a token and persists the profile under "SELF_USER_INFO".
        val client = MeetingClient().login(server, "13800000001")
        assertTrue(client.self.token.isNotEmpty())
        assertEquals(client.self.userId, AnyPref.get(UserInfo::class.java, "SELF_USER_INFO").userId)

        success(client.account.updateUsername("Alice"))
        success(client.account.updateTitle("Engineer"))
        assertEquals("Alice", client.self.displayName)
        // A fresh client with only the token copied reads the profile from the server, so these
        // checks prove the edits were stored there.
        val other = MeetingClient()
        other.self.token = client.self.token
        success(other.userDataSource.refreshSelfUserInfo())
        assertEquals("Alice", other.self.displayName)
        assertEquals("Engineer", other.self.title)

        // Logout clears the token and the persisted profile's userId.
        success(client.account.logout())
        assertTrue(client.self.token.isNullOrEmpty())
        assertTrue(AnyPref.get(UserInfo::class.java, "SELF_USER_INFO").userId.isNullOrEmpty())
    }

    @Test
    fun passwordLoginAndItsErrors() {
        server.addAccount("alice", "secret", "Alice")
        val client = MeetingClient()
        // A wrong password yields the server's PASSWORD_WRONG code; the right one then succeeds.
        assertEquals(MeetingServer.PASSWORD_WRONG, failure(client.account.loginByPassword("alice", "wrong", true)).errorCode)
        success(client.account.loginByPassword("alice", "secret", true))
        // Logging in does not fill the display name; a profile refresh does.
        success(client.userDataSource.refreshSelfUserInfo())
        assertEquals("Alice", client.self.displayName)
    }

    @Test
    fun wrongCodeAndLapsedSessionAreFailuresWithTheServersCode() {
        val client = MeetingClient()
        // A code is sent for the number first, so the wrong code below is checked against a real
        // pending code.
        success(client.account.sendVerificationCode("+86", "13800000002"))
        assertEquals(MeetingServer.CODE_WRONG, failure(client.account.getToken("+86", "13800000002", "000000", true)).errorCode)
        // no session: the server redirects to its login page, which reads as "log in again"
        assertEquals(HttpErrorCode.SHOULD_LOGIN, failure(client.conference.start("topic")).errorCode)
        // the profile of an unknown token is the server's own error code
        assertEquals(MeetingServer.LOGIN_EXPIRED, failure(client.userDataSource.refreshSelfUserInfo()).errorCode)
    }

    @Test
    fun ssoConfigAvatarUploadAndDeletingTheAccount() {
        val client = MeetingClient()
        server.addCompany("acme", "ACME")
        // With the company registered, the returned login link ends in that company's SSO path.
        val sso = success(client.account.getSsoLoginConfig("acme", "", "KWAI_MEETING", "did"))
        assertTrue(sso.loginLink.endsWith("/sso/acme/login"))
        // An empty company name is refused.
        failure(client.account.getSsoLoginConfig("", "", "KWAI_MEETING", "did"))

        // A phone login is needed before the avatar upload.
        client.login(server, "13800000003")
        val uploaded = success(client.account.updateAvatar(byteArrayOf(1, 2, 3)))
        success(client.userDataSource.refreshSelfUserInfo())
        // After a refresh, the profile's photo URL is the one the upload returned.
        assertEquals(uploaded.photoUrl, client.self.photoUrl)

        // Kept before deletion, because deleting clears the client's token.
        val token = client.self.token
        success(client.account.deleteAccount())
        assertTrue(client.self.token.isNullOrEmpty())
        // the deleted account's session is gone on the server too
        val other = MeetingClient()
        other.self.token = token
        failure(other.userDataSource.refreshSelfUserInfo())
    }
}
