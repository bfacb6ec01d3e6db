/*
 * Terminal collector that raises a toast with the message of every State.Error it receives. States
 * that are not errors do nothing.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.State
import com.kwai.library.widget.popup.toast.ToastUtil
import kotlinx.coroutines.flow.FlowCollector

class RejectUnMuteAudioToastCollector :
    FlowCollector<State<Any>> {
    override suspend fun emit(value: State<Any>) {
        if (value is State.Error) {
            ToastUtil.show(value.message, null, ToastUtil.KSToastParams().apply { setAddToWindow(true) })
        }
    }

}
