/*
 * Maps each Resource from upstream into a State with State.fromResource and emits it downstream at
 * once, in the same order. No value is dropped or buffered.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.FlowCollector

class RejectOpenCameraStateCollector(private val collector: FlowCollector<State<Any>>,
    private val outer: RejectOpenCameraStateFlow) : FlowCollector<Resource<Any>> {
    override suspend fun emit(value: Resource<Any>) {
        val state: State<Any> = State.fromResource(value)
        collector.emit(state)
    }

}
