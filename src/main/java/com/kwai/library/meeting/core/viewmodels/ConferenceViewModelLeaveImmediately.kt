/*
 * Leaves the conference with no user feedback. Every state the leave flow emits, whatever its
 * kind, only triggers a repository reset.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

internal suspend fun ConferenceViewModel.leaveConferenceImmediately() {
    conferenceRepository
        .leave()
        .map { State.Companion.fromResource(it) }
        .collect {
            conferenceRepository.reset()
        }
}
