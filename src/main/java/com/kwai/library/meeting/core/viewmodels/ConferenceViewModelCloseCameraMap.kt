/*
 * A map operator written by hand. Each call to collect collects the upstream Resource flow and
 * passes every item, converted to a State, to the caller's collector.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConferenceViewModelCloseCameraMap(
    private val upstream: Flow<Resource<Any>>
) : Flow<State<Any>> {
    override suspend fun collect(collector: FlowCollector<State<Any>>) {
        // A new map collector is built for each collect call, so each collection runs the upstream
        // flow again.
        upstream.collect(
          ConferenceViewModelCloseCameraMapCollector(collector, this)
        )
    }
}
