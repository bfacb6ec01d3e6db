/*
 * Maps each kick-out Resource to a State with State.fromResource and emits it downstream in the
 * order received.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.flow.FlowCollector

class KickOutStateMapCollector(private val collector: FlowCollector<State<Any>>, private val owner: KickOutStateMap)
  : FlowCollector<Resource<Any>> {
  override suspend fun emit(value: Resource<Any>) {
    val state = State.fromResource(value)
    collector.emit(state)
  }
}
