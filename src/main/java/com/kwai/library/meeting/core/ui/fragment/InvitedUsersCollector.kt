package com.kwai.library.meeting.core.ui.fragment

import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the invited user query result into the fragment's flows.
 *
 * @param fragment the fragment whose flows are updated
 */
internal class InvitedUsersCollector(
    private val fragment: ConferenceScheduleEditFragment,
) : FlowCollector<State<List<UserInfo>>> {

    /**
     * States other than Success and Error leave both flows unchanged.
     */
    override suspend fun emit(value: State<List<UserInfo>>) {
        if (value is State.Success) {
            fragment.loadInvitedUserStateFlow.value = true
            fragment.invitedUserDataFlow.value = value.data
        } else if (value is State.Error) {
            // On error the user list is emptied and the load state is marked as not loaded.
            fragment.loadInvitedUserStateFlow.value = false
            fragment.invitedUserDataFlow.value = emptyList()
        }
    }
}
