/*
 * Turns each Resource from the source flow into a State via State.fromResource and forwards it
 * downstream, one for one and in arrival order. Because emit suspends until the downstream
 * collector finishes, a slow consumer also holds back the source.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.entity.account.MeetingClientConfigResponse
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.flow.FlowCollector

internal class DebugInfoWhiteListMappedFlowCollector(
    private val collector: FlowCollector<State<MeetingClientConfigResponse>>,
    private val outer: DebugInfoWhiteListMappedFlow
) : FlowCollector<Resource<MeetingClientConfigResponse>> {
    override suspend fun emit(value: Resource<MeetingClientConfigResponse>) {
        val state = State.fromResource(value)
        collector.emit(state)
    }
}
