/*
 * Converts each upstream Resource with State.fromResource and emits it downstream. It suspends
 * until downstream returns, so there is one State per Resource, in the same order.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.FlowCollector

class ConferenceViewModelControlCoHostRoleMapCollector(
    private val downstream: FlowCollector<State<Any>>,
    private val source: ConferenceViewModelControlCoHostRoleMap
) : FlowCollector<Resource<Any>> {
    override suspend fun emit(value: Resource<Any>) {
        downstream.emit(
          State.fromResource(value)
        )
    }
}
