/*
 * Proxies web resource requests through the Yoda OkHttp client and converts the responses into
 * YodaResourceResponse objects. resourceRequest rebuilds the request Uri from scheme, authority,
 * path and query and fills a YodaWebRequestContext with method and headers. It then runs request
 * synchronously, and buildWebResponse wraps the body stream with content type, charset, status and
 * headers. request builds an OkHttp request only for GET, and for POST with a JSON or form body.
 * It returns null rather than throwing on unsupported input or a failed call, so every caller must
 * handle null.
 */
package com.kwai.yoda.request

import android.os.Build

import com.kwai.middleware.skywalker.ext.nullAsFalse
import com.kwai.yoda.Yoda
import com.kwai.yoda.offline.model.YodaResourceRequest
import com.kwai.yoda.offline.model.YodaResourceResponse
import com.kwai.yoda.util.YodaLogUtil

import java.util.Locale
import java.util.concurrent.TimeoutException

import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

import retrofit2.HttpException

class YodaWebRequestClient {

    fun resourceRequest(request: YodaResourceRequest): YodaResourceResponse? {
        YodaLogUtil.i("Start to handle web resource request ${request.url}.")
        with(YodaWebRequestContext()) {
            request.url.run {
                // Rejects only Uris that are both relative and opaque.
                if (!isAbsolute && !isHierarchical) {
                    YodaLogUtil.w("The url is invalid for web resource request $this.")
                    return null
                }
                val host = "${scheme}://$encodedAuthority"
                // A path lacking a leading slash gets one; for example "a/b" becomes "/a/b".
                val path = if (path?.startsWith("/").nullAsFalse()) {
                    path
                } else {
                    "/$path"
                }
                url = if (query.isNullOrEmpty()) {
                    "$host$path"
                } else {
                    "$host$path?$query"
                }
                if (url.isEmpty()) {
                    YodaLogUtil.w("The url of web resource request is null or empty.")
                    return null
                }
                requestMethod = request.method
                headerMap = request.requestHeaders
                // Passes the context built in this with-block.
                val rawResponse = request(this@with)
                rawResponse ?: let {
                    YodaLogUtil.w("Web resource request get null response -$url")
                    return null
                }
                return buildWebResponse(url, rawResponse)
            }
        }
    }

    fun apiRequest(request: YodaResourceRequest) {

    }

    /**
     * Runs the call synchronously on the calling thread, so it blocks until the response arrives
     * or fails.
     */
    fun request(requestContext: YodaWebRequestContext): Response? {
        val url = requestContext.url
        if (url.isEmpty()) {
            YodaLogUtil.i("Web request invalid url - $url")
            return null
        }
        YodaLogUtil.w("Start to web request $url")
        val builder = Request.Builder().apply {
            url(url)
            headers(Headers.of(requestContext.headerMap))
        }
        // The method comparison ignores case, so "POST" and "post" both match.
        val request = when (requestContext.requestMethod.lowercase(Locale.US)) {
            "post" -> {
                // The content type must match exactly; "application/json; charset=utf-8" falls to
                // the null branch.
                when (requestContext.requestBodyContentType) {
                    "application/json" -> {
                        builder.post(
                            RequestBody.create(
                                MediaType.parse("application/json"),
                                requestContext.body
                            )
                        )
                    }
                    "application/x-www-form-urlencoded" -> {
                        builder.post(
                            RequestBody.create(
                                MediaType.parse("application/x-www-form-urlencoded"),
                                requestContext.body
                            )
                        )
                    }
                    else -> {
                        YodaLogUtil.w("Web request $url unknown body content type")
                        null
                    }
                }
            }
            "get" -> {
                builder.get()
            }
            else -> {
                YodaLogUtil.w("Web request $url unknown request method")
                null
            }
        }?.build() ?: let { return null }
        YodaLogUtil.i("Start to web request $url.")
        try {
            return Yoda.get().yodaApi.webProxy.okHttpClient.newCall(request).execute()
        } catch (e: Exception) {
            // Every exception is caught and logged by kind, and the caller sees only null.
            when (e) {
                is HttpException -> {
                    YodaLogUtil.w("Web request $url get http exception - ${e.code()}.")
                }
                is TimeoutException -> {
                    YodaLogUtil.w("Web request $url timeout.")
                }
                else -> {
                    YodaLogUtil.e("Web request $url fail.", e)
                }
            }
            return null
        }
    }

    private fun buildWebResponse(url: String, rawResponse: Response): YodaResourceResponse? {
        val responseBody = rawResponse.body()
        if (responseBody == null) {
            YodaLogUtil.w("The web request $url get null response body.")
            return null
        }
        val (contentType, encoding) = getResponseType(responseBody)
        val webResponse = YodaResourceResponse(
            contentType,
            encoding,
            responseBody.byteStream()
        )
        // Status and headers are set only on API 21 and above; below that the response carries
        // only type, encoding and stream.
        if (Build.VERSION.SDK_INT >= 21) {
            webResponse.setStatusCodeAndReasonPhrase(rawResponse.code(), "Yoda Api Proxy")
            val headerMap = LinkedHashMap<String, String>()
            rawResponse.headers().toMultimap().forEach { entry ->
                val key = entry.key
                val values = entry.value
                // Each later value for a repeated header name overwrites the earlier one, so two
                // Set-Cookie values leave only the second.
                values.forEach { headerMap.put(key, it) }
            }
            webResponse.setResponseHeaders(headerMap)
        }
        rawResponse.cacheResponse()
        var contentTypeHeader = rawResponse.headers()["Content-Type"]
        // Falls back to the lowercase header name when the first lookup is empty.
        if (contentTypeHeader.isNullOrEmpty()) {
            contentTypeHeader = rawResponse.headers()["Content-Type".lowercase(Locale.US)]
        }
        // A case-insensitive match on text/html marks the response as a main document.
        if (contentTypeHeader?.contains("text/html", true).nullAsFalse()) {
            webResponse.isMainSource = true
        }
        return webResponse
    }

    private fun getResponseType(result: ResponseBody): Pair<String, String> {
        // For "text/html; charset=utf-8" this gives "text/html", and the charset below gives
        // "UTF-8".
        val contentType =
            result.contentType()?.let { "${it.type() ?: ""}/${it.subtype() ?: ""}" } ?: ""
        var encoding = ""
        try {
            // charset() can throw on an unsupported charset name; the encoding then stays empty.
            result.contentType()?.charset()?.let {
                encoding = it.toString()
            }
        } catch (e: Exception) {
            YodaLogUtil.i("get encoding fail, e$e")
        }
        // Any charset name containing UTF-8 is normalized to exactly "UTF-8".
        if (encoding.contains("UTF-8")) {
            encoding = "UTF-8"
        }
        return Pair(contentType, encoding)
    }

}
