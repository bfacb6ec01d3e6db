/*
 * Grants or revokes a user's co-host role through the repository. It maps the returned resources
 * to State and toasts a message that depends on the action.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.State
import com.kwai.library.widget.popup.toast.ToastUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

/**
 * Toasts the outcome. Error shows the message as given, while Loading shows nothing.
 */
internal suspend fun ConferenceViewModel.controlCoHostRoleAndToast(action:Int, userInfo: UserInfo) {
    conferenceRepository.controlCoHostRole(action,userInfo).map {
        State.fromResource(it)
    }.collect {
        // This when has no Idle branch, so an Idle value matches nothing and shows nothing.
        when (it) {
            is State.Loading -> {
            }
            is State.Success -> {
                // Only action 1 counts as a grant. For a user named A it toasts that A has become
                // co-host. Any other action, such as 0 or 2, shows the message that A's co-host
                // rights were taken back.
                if (action == 1){
                    ToastUtil.info("${userInfo.displayName}已成为联席主持人")
                }else{
                    ToastUtil.info("已收回${userInfo.displayName}联席主持人权限")
                }
            }
            is State.Error -> ToastUtil.info(it.message)
        }
    }
}
