/*
 * Maps each upstream Resource to a State via State.fromResource and emits it downstream
 * immediately. Order is kept, and nothing is filtered.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.FlowCollector

class RequestJoinStateCollector(private val collector: FlowCollector<State<Any>>,
                                private val outer: RequestJoinStateFlow) : FlowCollector<Resource<Any>> {
    override suspend fun emit(value: Resource<Any>) {
        val state: State<Any> = State.fromResource(value)
        collector.emit(state)
    }

}
