/*
 * Turns a Resource flow into a State flow. The flow is cold: each collect call collects the
 * upstream again through a fresh OpenCameraStateCollector.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OpenCameraStateFlow(private val upstream: Flow<Resource<Any>>) : Flow<State<Any>> {
    override suspend fun collect(collector: FlowCollector<State<Any>>) {
        upstream.collect(OpenCameraStateCollector(collector, this))
    }

}
