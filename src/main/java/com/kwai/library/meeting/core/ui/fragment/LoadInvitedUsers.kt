package com.kwai.library.meeting.core.ui.fragment

/**
 * Load invited user data from repository.
 *
 * @param businessId business id passed to the invited user query
 */
internal suspend fun ConferenceScheduleEditFragment.loadInvitedUsers(businessId: String?) {
    // An empty schedule id skips the query and marks both loads as done.
    if (scheduleInfo.scheduleId.isEmpty()) {
        loadInvitedUserStateFlow.value = true
        loadInvitedHostStateFlow.value = true
    } else {
        val flow = scheduleViewModel.queryScheduleConferenceInvitedUserData(businessId)
        flow.collect(InvitedUsersCollector(this))
    }
    loadInvitedHostStateFlow.value = true
    scheduleInfo.getHosts()?.let { hosts ->
        invitedHostDataFlow.value = hosts
        // Only with an empty schedule id do the hosts also become the invited user list.
        if (scheduleInfo.scheduleId.isEmpty()) {
            invitedUserDataFlow.value = hosts
        }
    }
}
