/*
 * Turns the conference info lookup into UI steps for one join attempt. An error or an ended
 * conference calls onError and shows a toast. Otherwise the join is requested, first through a
 * password dialog when the config asks for one.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.entity.conference.ConferenceInfoConfig
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.utils.showJoinPasswordDialog
import com.kwai.library.widget.popup.toast.ToastUtil

import kotlinx.coroutines.flow.FlowCollector

class JoinConferenceCollector(private val owner: JoinConferenceAction) : FlowCollector<State<ConferenceInfoConfig>> {
  override suspend fun emit(value: State<ConferenceInfoConfig>) {
    when (value) {
      is State.Error -> {
        owner.onError()
        ToastUtil.info(value.message)
      }
      is State.Success -> {
        // state 2: the conference has already ended
        if (value.data.state == 2) {
          ToastUtil.info("\u4f1a\u8bae\u5df2\u7ed3\u675f")
          owner.onError()
          // Returning here skips both join paths, so an ended conference is never joined.
          return
        }
        // Only needPwd 1 opens the dialog; any other value, such as 0, joins at once.
        if (value.data.needPwd == 1) {
          owner.onShowJoinPasswordDialog()
          showJoinPasswordDialog(owner.activity, null, null,
              onCancel = owner.onCancel) { pwdObj: String, needPwdObj: Int ->
                owner.onRequestJoin()
                // Password and needPwd come from the dialog's callback, not from the config.
                owner.viewModel.requestJoin(owner.activity, owner.force, pwdObj, needPwdObj,
                    owner.onCancel,
                    owner.onShowJoinPasswordDialog,
                    owner.onRequestJoin)
              }
        } else {
          owner.onRequestJoin()
          // Without a dialog the request passes null and 0 and reuses the owner's callbacks.
          owner.viewModel.requestJoin(owner.activity, owner.force, null, 0,
              owner.onCancel,
              owner.onShowJoinPasswordDialog,
              owner.onRequestJoin)
        }
      }
        else -> {}
    }
  }
}
