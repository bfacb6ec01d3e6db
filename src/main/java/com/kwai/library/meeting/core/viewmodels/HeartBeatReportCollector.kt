/*
 * Logs each failed heartbeat state with its error code. Success and every other state are ignored.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.State
import com.kwai.logger.KwaiLog

import kotlinx.coroutines.flow.FlowCollector

class HeartBeatReportCollector : FlowCollector<State<Any>> {
  override suspend fun emit(value: State<Any>) {
    when (value) {
      is State.Error -> {
        KwaiLog.em("LOG_MODULE_MAIN", "heart beat error", "error code is ${value.errorCode}")
      }
      is State.Success -> {
      }
        else -> {}
    }
  }
}
