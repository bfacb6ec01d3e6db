/*
 * Builds one text line in the order method, headers, body content type, body and URL, logs it
 * before the call, then forwards the request unchanged.
 */
package com.kwai.middleware.leia.interceptor

import com.kwai.middleware.leia.logger.ILeiaLogger
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Logs each request as the curl command that would repeat it (for debugging).
 */
class CurlLoggingInterceptor(private val logger: ILeiaLogger?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val curl = StringBuilder("curl -X ").append(request.method())
        val headers = request.headers()
        for (i in 0 until headers.size()) {
            curl.append(" -H \"").append(headers.name(i)).append(": ").append(headers.value(i)).append('"')
        }
        // The body's own content type is added as its own header, apart from the request's header
        // list.
        request.body()?.let { body ->
            body.contentType()?.let { curl.append(" -H \"Content-Type: ").append(it).append('"') }
            val buffer = Buffer()
            // The body is written into an in-memory buffer and inserted as UTF-8 text between
            // single quotes.
            body.writeTo(buffer)
            curl.append(" --data '").append(buffer.readUtf8()).append('\'')
        }
        curl.append(" \"").append(request.url()).append('"')
        // Logging happens before proceeding, so failing requests are logged too.
        logger?.log(curl.toString(), null)
        return chain.proceed(request)
    }
}
