/*
 * Drives AccountViewModel against a local MeetingServer: each test starts the server, prepares a
 * fresh ViewModels, and tearDown releases both. Results arrive asynchronously through LiveData or
 * flows, so tests record the emitted values and poll with await until the expected count or state
 * appears before asserting. The covered paths are code login with its field checks, password
 * login, finding and leaving a meeting the user is still in, logout, an expired session token, and
 * reading the SSO config and the debug white list from the server.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.repository.MeetingClient
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.viewmodels.ViewModels.Companion.record
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import meetingserver.MeetingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class AccountViewModelTest {
    private val server = MeetingServer()
    private lateinit var vms: ViewModels

    @Before
    fun setUp() {
        server.start()
        ViewModels.setUp()
        vms = ViewModels()
    }

    @After
    fun tearDown() {
        ViewModels.tearDown(server, vms)
    }

    @Test
    fun codeLoginAsksForEachEmptyFieldThenSignsIn() {
        val app = vms.client.app
        val codes = vms.loginPhone.codeResultLiveData.record()
        // A phone made of one space is refused with the input-phone toast, which gives the first
        // recorded value.
        vms.loginPhone.sendVerificationCode(app, " ", "+86")
        await { codes.isNotEmpty() }
        assertEquals(app.getString(R.string.login_toast_input_phone), (codes.last() as State.Error).message)
        vms.loginPhone.sendVerificationCode(app, "13800000021", "+86")
        // The test waits for a second value because codes already holds the error from the blank
        // phone.
        await { codes.size == 2 }
        assertTrue(codes.last() is State.Success)

        val account = vms.account
        val results = account.userInfoResultLiveData.record()
        // Neither phone nor code is set yet, so the phone check fails first; once the phone is
        // set, the next failure names the code, so the fields are checked in that order.
        account.loginByCode(app)
        await { results.size == 1 }
        assertEquals(app.getString(R.string.login_toast_input_phone), (results.last() as State.Error).message)
        account.phone.set("13800000021")
        account.loginByCode(app)
        await { results.size == 2 }
        assertEquals(app.getString(R.string.login_toast_input_code), (results.last() as State.Error).message)
        assertFalse(account.isLogin())

        // lastCode returns the code the server issued for this phone in the send above, so this
        // third attempt signs in.
        account.code.set(server.lastCode("13800000021"))
        account.loginByCode(app)
        await { results.last() is State.Success }
        assertTrue(account.isLogin())
        assertEquals("13800000021", account.selfUserInfo.phone)
    }

    @Test
    fun passwordLoginReportsTheServersRefusal() {
        server.addAccount("alice", "secret", "Alice")
        val account = vms.account
        val results = account.userInfoResultLiveData.record()
        account.account.set("alice")
        account.password.set("wrong")
        account.loginByPassword()
        await { results.isNotEmpty() }
        // The refusal text is the server's own message, carried unchanged in State.Error.
        assertEquals("wrong account or password", (results.last() as State.Error).message)

        account.password.set("secret")
        account.loginByPassword()
        await { results.last() is State.Success }
        assertEquals("Alice", account.selfUserInfo.displayName)
    }

    @Test
    fun staleMeetingIsFoundAndLeftThenLogoutClearsTheSession() {
        val other = MeetingClient().login(server, "13800000022")
        // A second client starts the meeting, so the account under test joins a meeting it does
        // not host; the number comes from the start response.
        val number = MeetingClient.success(other.conference.start("Old")).conferenceInfo.conferenceNumber
        vms.login(server, "13800000023")
        MeetingClient.success(vms.client.conference.join(number))

        val account = vms.account
        account.querySelfConferenceState()
        // userConferenceStateLoadFlow holds a current value, so the test polls that value instead
        // of recording emissions.
        await { account.userConferenceStateLoadFlow.value is State.Success }
        val state = (account.userConferenceStateLoadFlow.value as State.Success).data
        assertEquals(vms.client.conference.getConferenceId(), state.conferenceId)
        account.leaveSelfConference(state.conferenceId)
        // Leaving is confirmed on the server: the participant entry remains but is marked offline.
        await { server.conference(state.conferenceId)!!.participants[vms.client.self.userId]?.online == false }

        account.phone.set("13800000023")
        account.logout()
        await { !account.isLogin() }
        // The phone was filled just before logout to show that logout also clears it.
        assertEquals("", account.phone.get())
    }

    @Test
    fun refreshWithAnExpiredSessionSignsOut() {
        vms.login(server, "13800000024")
        // Replacing the token makes the next request fail as an expired session.
        vms.client.self.token = "expired"
        val results = vms.account.userInfoResultLiveData.record()
        vms.account.refreshUserInfo()
        await { results.isNotEmpty() }
        // The refusal carries AccountViewModel.SERVER_ERR_CODE, and the account ends up logged
        // out.
        assertEquals(AccountViewModel.SERVER_ERR_CODE, (results.last() as State.Error).errorCode)
        assertFalse(vms.account.isLogin())
    }

    @Test
    fun ssoConfigAndDebugWhiteListComeFromTheServer() = runBlocking {
        server.addCompany("acme", "ACME")
        // Only the first emission of each flow is read; the company added above comes back with
        // its name as corpId.
        val sso = vms.account.getSsoLoginConfig("acme", "", "cid", "did").first()
        assertEquals("ACME", (sso as State.Success).data.corpId)
        // A freshly logged-in account is not on the debug info white list.
        assertFalse(vms.account.isInDebugInfoWhiteList().first())
    }
}
