/*
 * Shows the message of a failed kick-out state as a toast added to the window. Success and other
 * states give no feedback.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.State
import com.kwai.library.widget.popup.toast.ToastUtil

import kotlinx.coroutines.flow.FlowCollector

class KickOutCollector : FlowCollector<State<Any>> {
  override suspend fun emit(value: State<Any>) {
    when (value) {
      is State.Error -> {
        ToastUtil.show(value.message, null, ToastUtil.KSToastParams().also { it.setAddToWindow(true) })
      }
        else -> {}
    }
  }
}
