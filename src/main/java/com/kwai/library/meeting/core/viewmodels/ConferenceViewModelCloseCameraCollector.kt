/*
 * Collects close-camera states and acts only on an Error, showing its message as a toast. Idle,
 * Loading and Success values are dropped.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.State
import com.kwai.library.widget.popup.toast.ToastUtil
import kotlinx.coroutines.flow.FlowCollector

class ConferenceViewModelCloseCameraCollector : FlowCollector<State<Any>> {
    override suspend fun emit(value: State<Any>) {
        if (value is State.Error) {
                      // Show the error toast attached to the window
                      val params = ToastUtil.KSToastParams()
                      params.setAddToWindow(true)
                      // The window flag travels in params, and the middle argument is passed as
                      // null.
                      ToastUtil.show(
                        value.message,
                        null,
                        params
                      )}

    }
}
