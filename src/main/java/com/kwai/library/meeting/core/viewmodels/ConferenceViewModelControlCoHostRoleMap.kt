/*
 * A map operator for co-host role results. Each collect runs the upstream Resource flow and sends
 * every item on as a State through a new map collector.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConferenceViewModelControlCoHostRoleMap(
    private val upstream: Flow<Resource<Any>>
) : Flow<State<Any>> {
    override suspend fun collect(collector: FlowCollector<State<Any>>) {
        // Passes itself as the source. A separate collector is built for each collection.
        upstream.collect(
          ConferenceViewModelControlCoHostRoleMapCollector(collector, this)
        )
    }
}
