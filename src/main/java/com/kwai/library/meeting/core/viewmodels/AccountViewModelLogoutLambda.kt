/*
 * Logs out by first clearing the code, phone, account and password fields. It then collects the
 * repository's logout flow through LogoutMappedFlow into LogoutCollector, which clears the stored
 * self user.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.flow.Flow

internal class AccountViewModelLogoutLambda(
    val viewModel: AccountViewModel
) {
    suspend operator fun invoke() {
        viewModel.code.set("")
        viewModel.phone.set("")
        viewModel.account.set("")
        viewModel.password.set("")
        val flow: Flow<Resource<Any>> = viewModel.accountRepository.logout()
        val mappedFlow: Flow<State<Any>> = LogoutMappedFlow(flow)
        mappedFlow.collect(LogoutCollector(this))
    }
}
