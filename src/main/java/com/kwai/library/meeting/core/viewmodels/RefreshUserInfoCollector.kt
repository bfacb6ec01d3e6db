/*
 * Consumes user-info states for AccountViewModel: a success posts its data to the user-info
 * LiveData, an error carrying either of the view model's two server error codes clears the stored
 * self user, and every state is then posted as the latest result.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.FlowCollector

class RefreshUserInfoCollector constructor(private val viewModel: AccountViewModel) :
        FlowCollector<State<UserInfo>> {
    override suspend fun emit(value: State<UserInfo>) {
        if (value is State.Success) {
            viewModel._userInfoLiveData.postValue(value.data)
        } else if (value is State.Error) {
            if (value.errorCode == AccountViewModel.SERVER_ERR_CODE || value.errorCode == AccountViewModel.SERVER_UNKNOWN_ERR_CODE) {
                // 清除账户信息
                viewModel.accountRepository.clearSelfUser()
            }
        }
        viewModel._userInfoResultLiveData.postValue(value)
    }
}
