/*
 * Forwards each upstream Resource downstream as State.fromResource of that value. Each emit
 * suspends until the downstream collector returns, so states keep the upstream order.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.FlowCollector

class ConferenceViewModelCloseCameraMapCollector(
    private val downstream: FlowCollector<State<Any>>,
    private val source: ConferenceViewModelCloseCameraMap
) : FlowCollector<Resource<Any>> {
    override suspend fun emit(value: Resource<Any>) {
        downstream.emit(
          State.fromResource(value)
        )
    }
}
