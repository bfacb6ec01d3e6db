package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts each emitted [Resource] into a [State] and forwards it downstream.
 */
class UpdateTopicMapCollector constructor(
    private val collector: FlowCollector<State<Any>>,
    private val outer: UpdateTopicMapFlow
) : FlowCollector<Resource<Any>> {
    /**
     * Each Resource yields exactly one State, in upstream order; nothing is buffered, since emit
     * suspends until downstream returns.
     */
    override suspend fun emit(value: Resource<Any>) {
        collector.emit(State.fromResource<Any>(value))
    }
}
