/*
 * Exposes a kick-out Resource flow as a State flow. Each collect call collects the wrapped flow
 * again through a converting collector.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KickOutStateMap(private val flow: Flow<Resource<Any>>) : Flow<State<Any>> {
  override suspend fun collect(collector: FlowCollector<State<Any>>) {
    flow.collect(KickOutStateMapCollector(collector, this))
  }
}
