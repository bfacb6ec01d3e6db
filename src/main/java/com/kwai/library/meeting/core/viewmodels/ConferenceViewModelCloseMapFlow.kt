/*
 * Wraps a flow of Resource values as a flow of State values; collecting it collects the upstream
 * once, mapping each item through ConferenceViewModelCloseMapCollector.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConferenceViewModelCloseMapFlow(private val upstream: Flow<Resource<Any>>) : Flow<State<Any>> {
	override suspend fun collect(collector: FlowCollector<State<Any>>) =
			upstream.collect(ConferenceViewModelCloseMapCollector(collector))
}
