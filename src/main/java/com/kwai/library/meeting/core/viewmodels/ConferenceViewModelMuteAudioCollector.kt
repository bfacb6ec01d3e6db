/*
 * Consumes mute-audio states and toasts the message carried by an error state. Non-error states
 * produce no visible effect.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.State
import com.kwai.library.widget.popup.toast.ToastUtil
import kotlinx.coroutines.flow.FlowCollector

class ConferenceViewModelMuteAudioCollector: FlowCollector<State<Any>> {
    override suspend fun emit(value: State<Any>) {
        if (value is State.Error) {
            ToastUtil.show(value.message, null, ToastUtil.KSToastParams().apply { isAddToWindow = true })
        }
    }

}
