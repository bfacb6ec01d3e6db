/*
 * Serves as the coroutine body for AccountViewModel.refreshUserInfo: it refreshes the user's own
 * info, maps each Resource to a State, and posts the outcome to the view model's user info
 * LiveData. Success is posted as is, an error is rebuilt from its message alone, and any other
 * state is dropped. The scope argument is not used.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

/**
 * 刷新用户信息请求回调
 * @see AccountViewModel.refreshUserInfo
 */
internal class RefreshUserInfoLambda(private val viewModel: AccountViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.userRepository.refreshSelfUserInfo().map {
            State.fromResource(it)
        }.collect {
            when (it) {
                is State.Success -> {
                    viewModel._userInfoResultLiveData.postValue(it)
                }
                is State.Error -> {
                    // Only the message is kept, so any data or error code on the original state is
                    // not posted.
                    viewModel._userInfoResultLiveData.postValue(State.error(it.message))
                }
                else -> {
                }
            }
        }
    }
}
