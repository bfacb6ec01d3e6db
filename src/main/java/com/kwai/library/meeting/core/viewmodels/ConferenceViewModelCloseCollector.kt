/*
 * Handles close results from the conference: success leaves the RTC channel and resets the
 * repository, while an error returns the channel to CONNECTED.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.rtc.Rtc
import kotlinx.coroutines.flow.FlowCollector

internal class ConferenceViewModelCloseCollector(private val viewModel: ConferenceViewModel) : FlowCollector<State<Any>> {

	override suspend fun emit(value: State<Any>) {
		when (value) {
			is State.Success -> {
				viewModel.rtc.leaveChannel()
				viewModel.conferenceRepository.reset()
			}
			is State.Error -> viewModel.rtc.moveToChannelState(Rtc.ChannelState.CONNECTED)
			else -> {
			}
		}
		// Posted for every state, including those that are neither success nor error.
		viewModel._closeLiveData.postValue(value)
	}
}
