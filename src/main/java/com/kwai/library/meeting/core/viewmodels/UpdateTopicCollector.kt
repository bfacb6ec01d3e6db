/*
 * Forwards every state it receives to the view model's update-topic LiveData with postValue, so
 * emitting from a background thread is allowed.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.FlowCollector

class UpdateTopicCollector(
        private val viewModel: ConferenceViewModel
) : FlowCollector<State<Any>> {
    override suspend fun emit(value: State<Any>) {
        viewModel._updateTopicLiveData.postValue(value)
    }

}
