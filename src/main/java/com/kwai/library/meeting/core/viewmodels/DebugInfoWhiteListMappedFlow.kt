/*
 * Adapts the repository's Resource flow of client config into a State flow. Nothing runs until
 * collect is called. Each collect call then collects the source flow with a new
 * DebugInfoWhiteListMappedFlowCollector, which converts every value.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.entity.account.MeetingClientConfigResponse
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DebugInfoWhiteListMappedFlow(
    private val flow: Flow<Resource<MeetingClientConfigResponse>>
) : Flow<State<MeetingClientConfigResponse>> {
    override suspend fun collect(collector: FlowCollector<State<MeetingClientConfigResponse>>) {
        flow.collect(DebugInfoWhiteListMappedFlowCollector(collector, this))
    }
}
