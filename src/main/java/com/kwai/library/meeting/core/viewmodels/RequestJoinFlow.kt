/*
 * Turns the join request's Resource flow into a State flow. Collecting a RequestJoinFlow collects
 * the source again each time, and passes each Resource through RequestJoinMapCollector, which
 * emits the matching State to the downstream collector.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.entity.conference.ConferenceStartResponse
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RequestJoinFlow(
        private val source: Flow<Resource<ConferenceStartResponse>>
) : Flow<State<ConferenceStartResponse>> {
    override suspend fun collect(collector: FlowCollector<State<ConferenceStartResponse>>) {
        // Nothing is buffered here, so the downstream emit must return before the source delivers
        // its next Resource.
        source.collect(RequestJoinMapCollector(collector, this))
    }
}

/**
 * Maps each Resource of the join request to a State, one for one, in upstream order.
 */
class RequestJoinMapCollector(
        private val collector: FlowCollector<State<ConferenceStartResponse>>,
        private val outer: RequestJoinFlow
) : FlowCollector<Resource<ConferenceStartResponse>> {
    override suspend fun emit(value: Resource<ConferenceStartResponse>) {
        collector.emit(State.fromResource(value))
    }
}
