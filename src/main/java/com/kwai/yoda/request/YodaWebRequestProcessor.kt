/*
 * Decides how a WebView request is answered locally. buildInterceptResponse sends each request to
 * the API branch or to the proxy client, as isApiRequest decides. buildResourceResponseFromFile
 * tries preloaded media first and then offline package files. The three helpers are created lazily
 * on first use, and the offline matcher also keeps match records that reset clears.
 */
package com.kwai.yoda.request

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.kwai.middleware.skywalker.ext.equalsIgnoreCase
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.offline.OfflineFileMatcher
import com.kwai.yoda.offline.PreloadMediaFileMatcher
import com.kwai.yoda.offline.log.WebOfflineMatchDimension
import com.kwai.yoda.offline.log.WebOfflineRequestRecord
import com.kwai.yoda.offline.model.YodaResourceRequest
import com.kwai.yoda.offline.model.YodaResourceResponse
import com.kwai.yoda.util.YodaLogUtil

class YodaWebRequestProcessor constructor(val webView: YodaBaseWebView?) {

  /**
   * The choice is made once, on first access. If hyIds is non-null at that moment, the matcher
   * gets a supplier that reads hyIds whenever it is invoked. Otherwise it is built from a fixed
   * string and keeps that for the life of this object.
   */
  private val mOfflineFileMatcher: OfflineFileMatcher by lazy {
    if (webView?.runTimeState?.hyIds != null)
      OfflineFileMatcher {
        return@OfflineFileMatcher webView.runTimeState.hyIds
      }
    else OfflineFileMatcher("")
  }

  private val mPreloadMediaFileMatcher: PreloadMediaFileMatcher by lazy {
    PreloadMediaFileMatcher()
  }

  private val mYodaWebRequestClient: YodaWebRequestClient by lazy {
    YodaWebRequestClient()
  }

  fun reset() {
    cleanMatchRecord()
  }

  fun buildInterceptResponse(webRequest: WebResourceRequest): WebResourceResponse? {
    // Wraps the platform request so both overloads share one path, and the resulting
    // YodaResourceResponse is returned as a WebResourceResponse.
    return this.buildInterceptResponse(YodaResourceRequest(webRequest))
  }

  fun buildInterceptResponse(request: YodaResourceRequest): YodaResourceResponse? {
    val url = request.url
    YodaLogUtil.i("Yoda web request handler try to build response - $url")
    val response = if (isApiRequest(request))
      this.buildApiInterceptResponse(request) else this.buildResourceInterceptResponse(request)
    if (response == null)
      YodaLogUtil.w("Yoda web request handler build response fail - $url")
    return response
  }

  fun isApiRequest(request: YodaResourceRequest): Boolean {
    // A request counts as an API call if its method is not GET (case-insensitive), or if it has a
    // Content-Type header in either spelling checked, or if Accept is exactly form-urlencoded or
    // JSON. For example, a GET with Accept "application/json" is an API call, but
    // "application/json, text/plain" is not, because the whole value must match.
    return !"get".equalsIgnoreCase(request.method) || (
            (request.requestHeaders["Content-Type"] != null) ||
                    request.requestHeaders[HEADER_CONTENT_TYPE_LOW] != null) ||
            request.requestHeaders[HEADER_ACCEPT].run {
              this?.isNotEmpty() == true && (this.equals("application/x-www-form-urlencoded", true) ||
                      this.equals("application/json", true))
            }
  }


  fun buildResourceResponseFromFile(
          webRequest: WebResourceRequest, webView: YodaBaseWebView?): WebResourceResponse? {
    val request = YodaResourceRequest(webRequest)
    // Uses the webView argument, not the property. The offline matcher is consulted only when
    // preloaded media gives null, and null comes back when neither matches.
    var response = this.mPreloadMediaFileMatcher.buildWebResource(request, webView)
    if (response != null) {
      YodaLogUtil.i("Intercept ${request.url} with preload media")
      return response
    }

    response = this.mOfflineFileMatcher.buildWebResource(request, webView)
    if (response != null) {
      YodaLogUtil.i("Intercept ${request.url} with offline package")
      return response
    }
    return response
  }


  private fun buildApiInterceptResponse(request: YodaResourceRequest): YodaResourceResponse? {
    return null
  }

  fun buildResourceInterceptResponse(request: YodaResourceRequest): YodaResourceResponse? {
    // Returns whatever the proxy client produced, possibly null, which buildInterceptResponse then
    // logs as a failure.
    val response = this.mYodaWebRequestClient.resourceRequest(request)
    if (response != null)
      YodaLogUtil.i("Intercept ${request.url} with proxy request")
    return response
  }

  /**
   * The record getters and cleanMatchRecord all delegate to the offline matcher, so calling any of
   * them creates it if it does not exist yet.
   */
  fun getOfflineMatchRecord(): List<WebOfflineMatchDimension> {
    return this.mOfflineFileMatcher.getMatchRecord()
  }

  fun getOfflineNotMatchRecord(): List<String> {
    return this.mOfflineFileMatcher.getNotMatchRecord()
  }

  fun getOfflineRequestRecord(): List<WebOfflineRequestRecord> {
    return this.mOfflineFileMatcher.getRequestRecord()
  }

  fun cleanMatchRecord() {
    this.mOfflineFileMatcher.cleanMatchRecord()
  }

  companion object {
    const val HEADER_ACCEPT = "Accept"
    const val HEADER_CONTENT_TYPE_LOW = "content-type"
  }
}
