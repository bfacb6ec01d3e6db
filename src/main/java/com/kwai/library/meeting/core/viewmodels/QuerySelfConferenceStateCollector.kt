/*
 * Publishes each state it receives by assigning it to the model's _userConferenceStateLoadFlow.
 * Each assignment replaces the previous value, so readers of that flow get the most recent state.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.entity.conference.UserConferenceStateInfo
import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.flow.FlowCollector

internal class QuerySelfConferenceStateCollector(
    private val lambda: QuerySelfConferenceState
) : FlowCollector<State<UserConferenceStateInfo>> {
    override suspend fun emit(value: State<UserConferenceStateInfo>) {
        lambda.model._userConferenceStateLoadFlow.value = value
    }
}
