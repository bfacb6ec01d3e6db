/*
 * Serves as the coroutine body for AccountViewModel.requestLoginByPassword: it logs in with the
 * view model's account, password and remember-me values, converts the result through
 * RequestLoginByPasswordMapFlow, and hands it to RequestLoginByPasswordCollector.
 */
package com.kwai.library.meeting.core.viewmodels

import kotlinx.coroutines.CoroutineScope

/**
 * 密码登录请求回调
 * @see AccountViewModel.requestLoginByPassword
 */
internal class RequestLoginByPasswordLambda(val viewModel: AccountViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        RequestLoginByPasswordMapFlow(
            viewModel.accountRepository.loginByPassword(
                viewModel.account.get()!!,
                viewModel.password.get()!!,
                viewModel.rememberMe.get()!!
            )
        )
            .collect(RequestLoginByPasswordCollector(this))
    }
}
