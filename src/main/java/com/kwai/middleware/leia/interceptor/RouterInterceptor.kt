package com.kwai.middleware.leia.interceptor

import com.kwai.middleware.leia.handler.LeiaApiRouter
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each request to the router's current base URL (scheme, host and port); an answer of 5xx
 * moves the router on to its next base URL for later requests.
 */
class RouterInterceptor(private val router: LeiaApiRouter) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val base = HttpUrl.parse(router.getCurrentBaseUrl(request))
        if (base != null) {
            val url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build()
            request = request.newBuilder().url(url).build()
        }
        val response = chain.proceed(request)
        if (response.code() >= 500) {
            router.nextBaseUrl(response)
        }
        return response
    }
}
