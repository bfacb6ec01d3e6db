/*
 * Per-value step of GetTokenMappedFlow: each TokenResponse Resource becomes a State via
 * State.fromResource and goes straight downstream. As a result, AccountViewModelGetTokenLambda
 * sees exactly one state per repository emission.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.entity.account.TokenResponse
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.flow.FlowCollector

internal class GetTokenMappedFlowCollector(
    private val collector: FlowCollector<State<TokenResponse>>,
    private val outer: GetTokenMappedFlow
) : FlowCollector<Resource<TokenResponse>> {
    override suspend fun emit(value: Resource<TokenResponse>) {
        val state = State.fromResource(value)
        collector.emit(state)
    }
}
