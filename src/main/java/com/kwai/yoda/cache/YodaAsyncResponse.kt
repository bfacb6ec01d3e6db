/*
 * WebResourceResponse returned before the real response is ready: it is built with null fields and
 * filled in when processingResponse emits. The arriving response is stored, and its data stream is
 * pushed into a BehaviorSubject. The subject completes when there is no data and errors on
 * failure. getData returns the real stream once it is known, otherwise a YodaAsyncInputStream that
 * waits on the subject. The other getters fall back to values derived from the url or to fixed
 * defaults.
 */
package com.kwai.yoda.cache

import android.webkit.WebResourceResponse
import com.kwai.middleware.skywalker.ext.neverDispose
import com.kwai.yoda.util.YodaLogUtil
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.io.InputStream
import java.net.FileNameMap
import java.net.URLConnection

class YodaAsyncResponse(processingResponse: Observable<WebResourceResponse>,
                        val url: String) : WebResourceResponse(null,
    null, null) {
  var response: WebResourceResponse? = null

  /**
   * BehaviorSubject replays the last emission, so a stream made by getData after it still gets it.
   */
  private val processingRequest by lazy { BehaviorSubject.create<InputStream>() }

  init {
    processingResponse.subscribe({
      response = it
      // apply returns its receiver, so onComplete runs only when the response or its data is null.
      it?.data?.apply {
        processingRequest.onNext(this)
      } ?: processingRequest.onComplete()
    }, {
      YodaLogUtil.e(it)
      processingRequest.onError(it)
    }).neverDispose()
  }

  override fun getData(): InputStream? {
    response?.data?.apply {
      YodaLogUtil.d("[YodaAsyncResponse] ready data by Yoda: $url")
      return this
    }
    YodaLogUtil.d("[YodaAsyncResponse] getData by Yoda: $url")
    return YodaAsyncInputStream(processingRequest, url)
  }

  override fun getMimeType(): String? {
    return response?.mimeType ?: parseMimeType()
  }

  private fun parseMimeType(): String? {
    val fileMap: FileNameMap = URLConnection.getFileNameMap()

    return fileMap.getContentTypeFor(url.substringAfter("http://",
        url.substringAfter("https://")))
  }

  override fun getEncoding(): String? {
    return response?.encoding ?: "UTF-8"
  }

  override fun getStatusCode(): Int {
    return response?.statusCode ?: 200
  }

  override fun getReasonPhrase(): String? {
    return response?.reasonPhrase
  }

  override fun getResponseHeaders(): MutableMap<String, String>? {
    return response?.responseHeaders ?: mutableMapOf()
  }
}
