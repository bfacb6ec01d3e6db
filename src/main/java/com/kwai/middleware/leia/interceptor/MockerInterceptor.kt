package com.kwai.middleware.leia.interceptor

import com.kwai.middleware.leia.mocker.LeiaRequestMocker
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Answers a request with the mocker's response when it has one; otherwise the request goes on.
 */
class MockerInterceptor(private val mocker: LeiaRequestMocker) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return mocker.mock(request) ?: chain.proceed(request)
    }
}
