/*
 * Collector that ignores every State it receives. Collecting with it only drives the upstream
 * flow.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.FlowCollector

class ConferenceViewModelControlHandPostCollector : FlowCollector<State<Any>> {
    override suspend fun emit(value: State<Any>) {
    }
}
