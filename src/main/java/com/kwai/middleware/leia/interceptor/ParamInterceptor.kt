/*
 * Builds a single rebuilt request in one pass: the URL gets missing common query parameters,
 * missing common headers are set, and form bodies are rebuilt with missing post parameters. The
 * final URL parameters then go to handlePrivacy. Values the request already carries always win
 * over the common ones.
 */
package com.kwai.middleware.leia.interceptor

import com.kwai.middleware.leia.handler.LeiaParamProcessor
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the common parameters to each request: query parameters that it does not set itself,
 * headers, and, for a form body, the common post parameters.
 */
class ParamInterceptor(private val processor: LeiaParamProcessor) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val urlBuilder = request.url().newBuilder()
        for ((key, value) in processor.getCommonQuery()) {
            // Checked against the original URL, e.g. ?page=2 with common {page=1, kpn=X} becomes
            // ?page=2&kpn=X.
            if (request.url().queryParameter(key) == null) {
                urlBuilder.addQueryParameter(key, value)
            }
        }
        val url = urlBuilder.build()
        val builder = request.newBuilder().url(url)
        for ((key, value) in processor.getCommonHeaders()) {
            // Any existing value of the header keeps it from being replaced.
            if (request.header(key) == null) {
                builder.header(key, value)
            }
        }
        val body = request.body()
        if (body is FormBody) {
            // Decoded names, so they compare with the plain keys of the common post parameters.
            val names = (0 until body.size()).map { body.name(it) }.toSet()
            val formBuilder = FormBody.Builder()
            for (i in 0 until body.size()) {
                // Existing fields are copied in their encoded form, so their encoding is not
                // changed.
                formBuilder.addEncoded(body.encodedName(i), body.encodedValue(i))
            }
            for ((key, value) in processor.getCommonPostParam()) {
                if (key !in names) formBuilder.add(key, value)
            }
            // The original method is kept; only FormBody bodies get post parameters, other bodies
            // pass unchanged.
            builder.method(request.method(), formBuilder.build())
        }
        // The processor sees the final URL, with common query included; for a repeated name only
        // its first value.
        val urlParams = url.queryParameterNames().associateWith { url.queryParameter(it) ?: "" }
        processor.handlePrivacy(url.encodedPath(), urlParams)
        return chain.proceed(builder.build())
    }
}
