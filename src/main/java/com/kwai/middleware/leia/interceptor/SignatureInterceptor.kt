/*
 * Collects query and form parameters into one map, asks the processor for signatures over it, and
 * sets those on the URL before proceeding.
 */
package com.kwai.middleware.leia.interceptor

import com.kwai.middleware.leia.handler.LeiaParamProcessor
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs each request: the query and form parameters go to the processor, and the signature
 * parameters it returns are added to the query.
 */
class SignatureInterceptor(private val processor: LeiaParamProcessor) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url()
        val params = LinkedHashMap<String, String>()
        for (name in url.queryParameterNames()) {
            // For a repeated query name only its first value is signed.
            params[name] = url.queryParameter(name) ?: ""
        }
        val body = request.body()
        if (body is FormBody) {
            for (i in 0 until body.size()) {
                // Form values are put after query values, so a form field replaces a query
                // parameter of the same name in the signed map.
                params[body.name(i)] = body.value(i)
            }
        }
        val signatures = processor.processSignature(request, params)
        // The default processor always returns "sig", blank without a secret, so this shortcut
        // applies only to overrides.
        if (signatures.isEmpty()) {
            return chain.proceed(request)
        }
        val urlBuilder = url.newBuilder()
        for ((key, value) in signatures) {
            // Replaces any value the request already had for that name.
            urlBuilder.setQueryParameter(key, value)
        }
        return chain.proceed(request.newBuilder().url(urlBuilder.build()).build())
    }
}
