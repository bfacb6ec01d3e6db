/*
 * Drives InviteMemberViewModel through a search and two edit transactions against a MeetingServer
 * holding two extra accounts whose names both match the search key. The callback given to
 * initWithInvitedUserResult collects each committed invitee list. That lets the test tell an edit
 * kept with cancelModify = false from one ended with the defaults. The search flows stay collected
 * in the view model's scope while their values are read.
 */
package com.kwai.library.meeting.core.viewmodels

import androidx.lifecycle.viewModelScope
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import meetingserver.MeetingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class InviteMemberViewModelTest {
    private val server = MeetingServer()
    private lateinit var vms: ViewModels

    @Before
    fun setUp() {
        server.start()
        ViewModels.setUp()
        server.addAccount("bob", "secret", "Bob Li")
        server.addAccount("bobby", "secret", "Bobby Wang")
        vms = ViewModels().login(server, "13800000101")
    }

    @After
    fun tearDown() {
        ViewModels.tearDown(server, vms)
    }

    @Test
    fun searchedPeopleAreInvitedOnlyWhenTheEditIsKept() {
        val vm = vms.inviteMember
        // Both flows are kept collected in viewModelScope for the whole test, while their current
        // values are read below.
        merge(vm.searchedUserDataFlow, vm.searchResultShowCountFlow).launchIn(vm.viewModelScope)
        val results = mutableListOf<List<UserInfo>>()
        // Starts with no invitees; the first callback delivers the initial list before any edit is
        // made.
        vm.initWithInvitedUserResult(emptyList()) { results.add(it) }
        await { results.isNotEmpty() }

        vm.beginModifyTransaction(10)
        vm.updateInputFocusState(true)
        vm.updateSearchKey("Bob")
        // Two results are expected, as both added accounts contain the key.
        await { vm.searchResultShowCountFlow.value == 2 }
        val bob = vm.searchedUserDataFlow.value.map { it.user }.single { it.displayName == "Bob Li" }
        vm.addOrUpdateAddedUser(bob, true)
        await { vm.invitedUserCountFlow.value == 1 && vm.dataHasChangedFlow.value }
        // Keeping the edit commits it, so the last list passed to the callback names only Bob Li.
        vm.endModifyTransaction(cancelModify = false)
        await { results.last().map { it.displayName } == listOf("Bob Li") }

        // a cancelled edit leaves the invitees as they were
        vm.beginModifyTransaction(10)
        await { vm.invitedUserCountFlow.value == 1 }
        vm.removeAllInvited()
        await { vm.invitedUserCountFlow.value == 0 }
        // The default ending drops the edit, so the search is cleared and the committed list still
        // names Bob Li.
        vm.endModifyTransaction()
        await { vm.searchResultShowCountFlow.value == 0 }
        assertEquals(listOf("Bob Li"), results.last().map { it.displayName })
    }
}
