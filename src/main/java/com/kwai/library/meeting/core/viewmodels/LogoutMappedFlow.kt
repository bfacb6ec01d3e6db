/*
 * Lazily maps the logout Resource flow into a State flow. Each collect call collects the source
 * through a new LogoutMappedFlowCollector.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LogoutMappedFlow(
    private val flow: Flow<Resource<Any>>
) : Flow<State<Any>> {
    override suspend fun collect(collector: FlowCollector<State<Any>>) {
        flow.collect(LogoutMappedFlowCollector(collector, this))
    }
}
