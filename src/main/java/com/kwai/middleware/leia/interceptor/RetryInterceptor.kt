package com.kwai.middleware.leia.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Tries a request again when it fails with an IOException, up to retryCount more times; the last
 * failure is thrown. Canceled calls are not retried.
 */
class RetryInterceptor(private val retryCount: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var attempt = 0
        while (true) {
            try {
                return chain.proceed(request)
            } catch (e: IOException) {
                if (attempt >= retryCount || chain.call().isCanceled) {
                    throw e
                }
                attempt++
            }
        }
    }
}
