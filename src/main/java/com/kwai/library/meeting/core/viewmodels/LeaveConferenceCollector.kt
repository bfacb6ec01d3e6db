/*
 * Applies a leave result. Success leaves the RTC channel and resets the conference repository. An
 * error restores the CONNECTED channel state. Every state is then posted to the leave live data.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.rtc.Rtc

import kotlinx.coroutines.flow.FlowCollector

class LeaveConferenceCollector(private val owner: LeaveConferenceAction) : FlowCollector<State<Any>> {
  override suspend fun emit(value: State<Any>) {
    when (value) {
      is State.Success -> {
        owner.viewModel.rtc.leaveChannel()
        owner.viewModel.conferenceRepository.reset()
      }
      is State.Error -> {
        // The message is replaced on the received state itself, so observers see errorMessage
        // instead.
        owner.errorMessage?.let { value.message = it }
        owner.viewModel.rtc.moveToChannelState(Rtc.ChannelState.CONNECTED)
      }
        else -> {}
    }
    owner.viewModel._leaveLiveData.postValue(value)
  }
}

/**
 * One leave request: a non-null [errorMessage] replaces the server's text when leaving fails.
 */
class LeaveConferenceAction(val viewModel: ConferenceViewModel, val errorMessage: String?)
