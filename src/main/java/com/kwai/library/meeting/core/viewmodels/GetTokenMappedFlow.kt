/*
 * Wraps the login token Resource flow as a State flow. Collecting it collects the source through a
 * new GetTokenMappedFlowCollector, which converts each value before it reaches the given
 * collector.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.entity.account.TokenResponse
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetTokenMappedFlow(
    private val flow: Flow<Resource<TokenResponse>>
) : Flow<State<TokenResponse>> {
    override suspend fun collect(collector: FlowCollector<State<TokenResponse>>) {
        flow.collect(GetTokenMappedFlowCollector(collector, this))
    }
}
