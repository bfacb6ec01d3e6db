/*
 * Adapts a flow of Resource values into a flow of State values. Each item is converted with
 * State.fromResource as it arrives, and every collect collects the source again.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnMuteAudioFlow(
        private val source: Flow<Resource<Any>>
) : Flow<State<Any>> {
    override suspend fun collect(collector: FlowCollector<State<Any>>) {
        source.collect { collector.emit(State.fromResource(it)) }
    }
}
