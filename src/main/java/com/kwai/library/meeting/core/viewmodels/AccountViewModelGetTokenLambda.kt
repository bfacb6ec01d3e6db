/*
 * Runs the login request and mirrors its progress into the view model's observable fields. The
 * repository's Resource flow is wrapped by GetTokenMappedFlow into State values. Each collected
 * state updates isLoading and errorMessage. A success clears the error and then asks the view
 * model to request the user's own info.
 */
package com.kwai.library.meeting.core.viewmodels

import android.util.Log

import com.kwai.library.meeting.core.entity.account.TokenResponse
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

internal class AccountViewModelGetTokenLambda(
    val viewModel: AccountViewModel
) {
    suspend operator fun invoke() {
        // All four fields must hold a value before this is invoked. Each !! throws
        // NullPointerException on null, so the token request is never made.
        val token: Flow<Resource<TokenResponse>> = viewModel.accountRepository.getToken(viewModel.countryCode.get()!!, viewModel.phone.get()!!, viewModel.code.get()!!
            , viewModel.rememberMe.get()!!)
        val flow: Flow<State<TokenResponse>> = GetTokenMappedFlow(token)
        flow.collect { state ->
            when (state) {
                State.Loading -> {
                    viewModel.isLoading.set(true)
                }
                is State.Success -> {
                    Log.i(LOG_TAG_CONFERENCE_COMMON, "login success")
                    viewModel.isLoading.set(false)
                    viewModel.errorMessage.set("")
                    viewModel.requestSelfUserInfo()

                }
                is State.Failure.Error -> {
                    viewModel.isLoading.set(false)
                    viewModel.errorMessage.set(state.errorMsg)
                }
                is State.Failure.Exception -> {
                    viewModel.isLoading.set(false)
                    viewModel.errorMessage.set(state.exception.errorReason)
                }

            }
        }
    }
}
