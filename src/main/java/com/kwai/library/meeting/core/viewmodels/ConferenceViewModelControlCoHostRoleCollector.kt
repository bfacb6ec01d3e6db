/*
 * A collector version of the co-host toast. It keeps the action and user given at construction,
 * and for each emitted State it toasts a grant or revoke message on Success, or the error message
 * on Error.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.State
import com.kwai.library.widget.popup.toast.ToastUtil
import kotlinx.coroutines.flow.FlowCollector

class ConferenceViewModelControlCoHostRoleCollector(
    private val action: Int,
    private val userInfo: UserInfo
) : FlowCollector<State<Any>> {
    override suspend fun emit(value: State<Any>) {
        if (value is State.Success) {
                      // Only action 1 shows the grant text. Every other action value falls to the
                      // revoke text.
                      if (action == 1) {
                          ToastUtil.info(
                            userInfo.displayName +
                            "已成为联席主持人"
                          )
                        }
                        else
                        ToastUtil.info(
                          "已收回" + userInfo.displayName +
                          "联席主持人权限"
                        )}
            else 
                      if (value is State.Error) {
                      ToastUtil.info(
                        value.message
                      )}

    }
}
