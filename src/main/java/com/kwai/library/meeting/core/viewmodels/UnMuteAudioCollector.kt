/*
 * Reacts only to State.Error values, showing the error message in a toast whose params are set to
 * add it to the window. Success and every other state are ignored.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.State
import com.kwai.library.widget.popup.toast.ToastUtil
import kotlinx.coroutines.flow.FlowCollector

class UnMuteAudioCollector : FlowCollector<State<Any>> {
    override suspend fun emit(value: State<Any>) {
        when (value) {
            is State.Error -> {
                ToastUtil.KSToastParams().let {
                    ToastUtil.show(value.message, null, it.apply { setAddToWindow(true) })
                }
            }
            else -> {}
        }
    }
}
