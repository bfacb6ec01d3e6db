package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.flow.FlowCollector

internal class QuerySelfConferenceStateCollector(
    private val lambda: QuerySelfConferenceStateLambda
) : FlowCollector<State<Any>> {
    override suspend fun emit(value: State<Any>) {
        // Each emission replaces the held value, so only the latest state remains.
        lambda.viewModel._userConferenceStateLoadFlow.value = value
    }
}
