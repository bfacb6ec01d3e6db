/*
 * Maps each self conference-state resource from the user repository to a State and feeds it to a
 * QuerySelfConferenceStateCollector built around this object.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.map

internal class QuerySelfConferenceState(internal val model: AccountViewModel) {
    suspend fun collectState() {
        model.userRepository.getSelfUserConferenceStateFlow().map { State.fromResource(it) }
                .collect(QuerySelfConferenceStateCollector(this))
    }
}
