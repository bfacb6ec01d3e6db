/*
 * Reduces config states to a Boolean for the downstream collector, and only a Success whose data
 * has debugInfo set yields true. Loading and failures yield false, so Loading followed by Success
 * with debugInfo true emits false, then true.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.entity.account.MeetingClientConfigResponse
import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.flow.FlowCollector

internal class DebugInfoWhiteListCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<State<MeetingClientConfigResponse>> {
    override suspend fun emit(value: State<MeetingClientConfigResponse>) {
        if (value is State.Success && value.data.debugInfo) {
            collector.emit(true)
        } else {
            collector.emit(false)
        }
    }
}
