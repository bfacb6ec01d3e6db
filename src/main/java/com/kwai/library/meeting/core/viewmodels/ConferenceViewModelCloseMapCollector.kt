/*
 * Adapts a collector of State values so it can receive Resource values, converting each one with
 * State.fromResource before passing it downstream.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.FlowCollector

internal class ConferenceViewModelCloseMapCollector(private val downstream: FlowCollector<State<Any>>) : FlowCollector<Resource<Any>> {
	override suspend fun emit(value: Resource<Any>) {
		downstream.emit(State.fromResource(value))
	}
}
