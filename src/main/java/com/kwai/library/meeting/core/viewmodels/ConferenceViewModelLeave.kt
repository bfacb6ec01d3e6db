/*
 * Leaves the conference through the repository, mapping each emitted resource to a State. On an
 * error it toasts the caller's message rather than the error's own, and then resets the
 * repository.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.State
import com.kwai.library.widget.popup.toast.ToastUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

internal suspend fun ConferenceViewModel.leaveConference(errorMessage: String) {
    conferenceRepository
        .leave()
        .map { State.Companion.fromResource(it) }
        .collect { state ->
            if (state is State.Error) {
                ToastUtil.show(errorMessage, null, ToastUtil.KSToastParams().apply { isAddToWindow = true })
            }
            // Runs for every emitted state, success or error, so the repository is reset even when
            // leaving failed.
            conferenceRepository.reset()
        }
}
