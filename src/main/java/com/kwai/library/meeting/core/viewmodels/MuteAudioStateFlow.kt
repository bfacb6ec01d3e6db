/*
 * Adapts a flow of Resource values into a flow of State values; each collect starts a new upstream
 * collection through a MuteAudioStateCollector wrapping the caller's collector.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MuteAudioStateFlow(private val upstream: Flow<Resource<Any>>) : Flow<State<Any>> {
    override suspend fun collect(collector: FlowCollector<State<Any>>) {
        upstream.collect(MuteAudioStateCollector(collector, this))
    }

}
