/*
 * Turns a mute-audio resource flow into State values, converting items one by one during
 * collection. Each collect call collects the wrapped flow again from the start.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class ConferenceViewModelMuteAudioFlow(private val flow: Flow<Resource<Any>>): Flow<State<Any>> {
    override suspend fun collect(collector: FlowCollector<State<Any>>) = flow
            .collect { collector.emit(State.fromResource(it)) }
}
