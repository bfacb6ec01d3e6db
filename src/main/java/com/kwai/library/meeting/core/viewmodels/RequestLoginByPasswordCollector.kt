/*
 * Receives the login result as State: success goes on to query the user info, an error posts only
 * its message to the user info LiveData, and other states are ignored.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.entity.account.TokenResponse
import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.flow.FlowCollector

internal class RequestLoginByPasswordCollector(
    private val lambda: RequestLoginByPasswordLambda
) :
    FlowCollector<State<TokenResponse>> {
    override suspend fun emit(value: State<TokenResponse>) {
        when (value) {
            is State.Success -> {
                lambda.viewModel.queryUserInfo()
            }
            is State.Error -> {
                lambda.viewModel._userInfoResultLiveData.postValue(State.error(value.message))
            }
            else -> {
                // nothing
            }
        }
    }
}
