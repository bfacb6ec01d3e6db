/*
 * Converts every logout Resource into a State with State.fromResource and forwards it to the
 * downstream collector. This keeps one output per input, in source order.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.flow.FlowCollector

internal class LogoutMappedFlowCollector(
    private val collector: FlowCollector<State<Any>>,
    private val outer: LogoutMappedFlow
) : FlowCollector<Resource<Any>> {
    override suspend fun emit(value: Resource<Any>) {
        val state = State.fromResource(value)
        collector.emit(state)
    }
}
