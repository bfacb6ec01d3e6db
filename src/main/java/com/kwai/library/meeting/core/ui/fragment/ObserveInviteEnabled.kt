package com.kwai.library.meeting.core.ui.fragment

import kotlinx.coroutines.flow.collect

/**
 * Whether allow user to pick participants and hosts, following the load state flows.
 */
internal suspend fun ConferenceScheduleEditFragment.observeInviteEnabled() {
    loadInvitedUserStateFlow.collect {
        // The invite count view is enabled only while the user load state is true.
        binding.tvInviteCount.isEnabled = it
    }
    loadInvitedHostStateFlow.collect {
        binding.hostInviteCountTextView.isEnabled = it
    }
}
