/*
 * Converts each upstream Resource into a State with State.fromResource and forwards it downstream
 * in arrival order.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.flow.FlowCollector

class HeartBeatReportStateMapCollector(private val collector: FlowCollector<State<Any>>,
                                       private val owner: HeartBeatReportStateMap) : FlowCollector<Resource<Any>> {
  override suspend fun emit(value: Resource<Any>) {
    val state = State.fromResource(value)
    // emit suspends until the downstream collector has handled the state, so the next upstream
    // item waits for it.
    collector.emit(state)
  }
}
