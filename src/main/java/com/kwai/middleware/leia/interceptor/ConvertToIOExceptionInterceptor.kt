package com.kwai.middleware.leia.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Turns any other exception thrown down the chain into an IOException, so that OkHttp reports it
 * to the caller instead of crashing its dispatcher thread.
 */
class ConvertToIOExceptionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: IOException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e)
        }
    }
}
