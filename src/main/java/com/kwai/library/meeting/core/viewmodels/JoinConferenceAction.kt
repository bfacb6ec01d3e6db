/*
 * Holds the callbacks and flag for one join attempt and starts it. An empty conference number
 * posts an error state; otherwise the fetched config goes to JoinConferenceCollector.
 */
package com.kwai.library.meeting.core.viewmodels

import android.app.Activity
import android.text.TextUtils

import com.kwai.library.meeting.core.network.State

class JoinConferenceAction(val viewModel: ConferenceViewModel,
                           val onError: () -> Unit,
                           val onShowJoinPasswordDialog: () -> Unit,
                           val activity: Activity,
                           val onCancel: () -> Unit,
                           val onRequestJoin: () -> Unit,
                           val force: Boolean) {

  suspend fun execute() {
    // isEmpty is true for both null and "", so the !! below runs only after a non-null first read.
    if (TextUtils.isEmpty(viewModel._conferenceNumberInput.get())) {
      viewModel._startLiveData.postValue(State.error("\u8bf7\u5148\u8f93\u5165\u4f1a\u8baeID"))
      return
    }
    // Spaces are stripped, so an input of "123 456 789" is looked up as "123456789".
    viewModel.getConferenceInfoConfig(viewModel._conferenceNumberInput.get()!!
        .replace(" ", ""))
        .collect(JoinConferenceCollector(this))
  }
}
