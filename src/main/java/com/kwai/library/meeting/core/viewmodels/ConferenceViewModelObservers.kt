/*
 * Suspending ConferenceViewModel extensions that each collect one flow and copy its values into
 * the view model's observable fields; each suspends until its flow ends.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.network.State
import com.velbeno.gifshow.util.CommonUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

internal suspend fun ConferenceViewModel.observeJoinChannelResult() {
	conferenceRepository.getJoinChannelResultFlow().collect {
		// 0 posts the pending start response, 50 is reported as a network error
		when (it) {
			0 -> {
				// With no stored start response, this emission is skipped rather than posting
				// null.
				_startLiveData.postValue(conferenceStartResponse ?: return@collect)
			}
			50 -> {
				_startLiveData.postValue(State.error(CommonUtil.string(R.string.network_error)))
			}
			else -> {
			}
		}
	}
}

internal suspend fun ConferenceViewModel.observeLiveStateUpdates() {
	// Any nonzero state shows the live flag, so 0 maps to false and 2 maps to true.
	conferenceRepository.getLiveStateUpdateFlow().map { it.state != 0 }.collect {
		_showLiveFlagFlow.value = it
	}
}

internal suspend fun ConferenceViewModel.observeNetworkQuality() {
	netWorkQualityFlow.collect {
		_networkQualityLiveData.value = it
	}
}

internal suspend fun ConferenceViewModel.observeSelfNetworkQuality() {
	selfNetWorkQualityFlow.collect {
		_selfNetworkQualityLiveData.value = it
	}
}
