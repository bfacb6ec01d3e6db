/*
 * Finishes logout by clearing the repository's stored self user on every emitted state. The value
 * is never inspected, so loading, success and failure all trigger it.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.flow.FlowCollector

internal class LogoutCollector(
    private val lambda: AccountViewModelLogoutLambda
) : FlowCollector<State<Any>> {
    override suspend fun emit(value: State<Any>) {
        lambda.viewModel.accountRepository.clearSelfUser()
    }
}
