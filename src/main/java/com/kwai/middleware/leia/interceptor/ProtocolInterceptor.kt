/*
 * Rewrites only the scheme of each request's URL, leaving host, path and query as they are.
 */
package com.kwai.middleware.leia.interceptor

import com.kwai.middleware.skywalker.ext.PROTOCOL_HTTP
import com.kwai.middleware.skywalker.ext.PROTOCOL_HTTPS
import com.kwai.middleware.skywalker.function.Supplier
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each request over https or http, as the supplier says at that moment.
 */
class ProtocolInterceptor(private val useHttps: Supplier<Boolean>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The supplier is asked per request, so a change takes effect on the next request.
        val scheme = if (useHttps.get()) PROTOCOL_HTTPS else PROTOCOL_HTTP
        // Already on the wanted scheme: the request goes on without being rebuilt.
        if (request.url().scheme() == scheme) {
            return chain.proceed(request)
        }
        val url = request.url().newBuilder().scheme(scheme).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
