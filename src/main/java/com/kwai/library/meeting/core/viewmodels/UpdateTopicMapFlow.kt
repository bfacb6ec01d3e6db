package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of [State] values mapped from the upstream flow of [Resource] values.
 */
class UpdateTopicMapFlow constructor(private val upstream: Flow<Resource<Any>>) : Flow<State<Any>> {
    override suspend fun collect(collector: FlowCollector<State<Any>>) {
        // Each collect call starts its own collection of upstream; upstream completion or
        // exceptions end this call the same way.
        upstream.collect(UpdateTopicMapCollector(collector, this))
    }
}
