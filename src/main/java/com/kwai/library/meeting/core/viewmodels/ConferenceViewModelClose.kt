/*
 * Closes the conference through the repository and maps each emitted resource to a State. On
 * success, closeState is set to the close action. On error, the message is shown as a toast.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.State
import com.kwai.library.widget.popup.toast.ToastUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

internal suspend fun ConferenceViewModel.closeConference(){
    conferenceRepository.close().map {
        State.fromResource(it)
    }.collect {
        // Idle and Loading do nothing, so closeState changes only on a success.
        when (it) {
            is State.Idle -> {
            }
            is State.Loading -> {
            }
            is State.Success -> closeState.value =
                State.Success(ConferenceCloseAction.CLOSE_THE_CONFERENCE)
            is State.Error -> ToastUtil.info(it.message)
        }
    }
}
