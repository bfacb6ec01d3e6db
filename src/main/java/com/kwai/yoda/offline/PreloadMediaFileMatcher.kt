/*
 * Serves a web view resource request from a media file that the downloader exports as preloaded,
 * but only when the URL asks for it. findFileMatcherResult asks the Azeroth2 downloader for a
 * local path within a short blocking timeout and confirms that the file is on disk. It then wraps
 * the file in a video/mp4 response, and adds a Content-Range header when getResponseRangeHeader
 * yields one. Every outcome after the downloader lookup is logged with its elapsed time through
 * logFindPreloadMedia. Returning null declines the request.
 */
package com.kwai.yoda.offline

import android.net.Uri
import android.os.SystemClock
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.download.IKwaiDownloader
import com.kwai.middleware.skywalker.ext.fileSize
import com.kwai.middleware.skywalker.ext.nullAsFalse
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.logger.YodaLogger
import com.kwai.yoda.offline.log.OfflinePreloadMediaParams
import com.kwai.yoda.offline.model.YodaResourceRequest
import com.kwai.yoda.offline.model.YodaResourceResponse
import com.kwai.yoda.util.YodaLogUtil
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

open class PreloadMediaFileMatcher : BaseFileMatcher() {

  companion object {
    /**
     * The value is parsed with toBoolean, so only "true" in any case enables the lookup. A missing
     * or other value counts as false.
     */
    private const val KEY_QUERY_PRELOAD_MEDIA = "checkLocal"

    private const val REASON_OFFLINE = "offline media"
    /**
     * This is a limit in milliseconds. The calling thread blocks for at most this long while the
     * file is exported.
     */
    private const val TIMEOUT_EXPORT_MEDIA = 200L
  }

  override fun findFileMatcherResult(
    request: YodaResourceRequest,
    webView: YodaBaseWebView?
  ): YodaResourceResponse? {
    val url = request.url ?: return null
    // Only requests flagged with checkLocal=true are served from the preloaded media cache
    val checkLocalMedia = url.getQueryParameter(KEY_QUERY_PRELOAD_MEDIA)?.toBoolean().nullAsFalse()

    if (!checkLocalMedia) {
      return null
    }

    YodaLogUtil.i("Start to find preload media file ${request.url}.")

    val start = SystemClock.elapsedRealtime()
    // With no downloader available, the request is declined without a performance log.
    val downloader = Azeroth2.downloader ?: return null
    val mediaFilePath = try {
      exportMediaFile(downloader, url)
    } catch (throwable: Throwable) {
      // A timeout from withTimeout is a CancellationException, so it is logged as TIME_OUT. Any
      // other failure is logged as ERROR with its message.
      if (throwable is CancellationException) {
        logFindPreloadMedia(url.toString(), "TIME_OUT", start, "Export media file time out.")
      } else {
        logFindPreloadMedia(url.toString(), "ERROR", start, throwable.message)
      }

      YodaLogUtil.i("Find preload media file ${request.url} fail - ${throwable.message}.")
      return null
    }

    // A null path and an empty path both mean that no preloaded copy was found.
    if (mediaFilePath.isNullOrEmpty()) {
      logFindPreloadMedia(url.toString(), "NOT_FOUND", start, "The media file is not exists.")
      YodaLogUtil.i("Find preload media file ${request.url} fail - file not exists.")
      return null
    }

    val mediaFile = File(mediaFilePath)
    // The returned path is also checked against the disk. A missing file reports the same
    // NOT_FOUND as a missing path.
    if (!isFileExist(mediaFile)) {
      logFindPreloadMedia(url.toString(), "NOT_FOUND", start, "The media file is not exists.")
      YodaLogUtil.i("Find preload media file ${request.url} fail - file not exists.")
      return null
    }

    val offlineInputStream = FileInputStream(mediaFile)

    var httpCode = 200
    val response = YodaResourceResponse("video/mp4", "identity", offlineInputStream)
    val responseHeader = getPreloadMediaResponseHeader(mediaFile)
    // A null value serves the whole file with status 200. A value switches the status to 206 and
    // adds the Content-Range header.
    val contentRangeValue = getResponseRangeHeader(request, mediaFile)
    if (contentRangeValue != null) {
      httpCode = 206
      responseHeader["Content-Range"] = contentRangeValue
    }

    response.setStatusCodeAndReasonPhrase(httpCode, REASON_OFFLINE)
    response.setResponseHeaders(responseHeader)

    logFindPreloadMedia(url.toString(), "SUCCESS", start, null)
    YodaLogUtil.i("Find preload media file ${request.url} success.")
    return response
  }

  private fun logFindPreloadMedia(url: String, resultType: String, startTime: Long, message: String?) {
    val params = OfflinePreloadMediaParams().apply {
      this.url = url
      this.resultType = resultType
      // Elapsed milliseconds come from the monotonic clock, so changes to wall-clock time do not
      // skew them.
      this.costTime = SystemClock.elapsedRealtime() - startTime
      this.message = message
    }

    YodaLogger.performModelLogEvent("preload_media_event", params)
  }

  private fun getPreloadMediaResponseHeader(mediaFile: File): MutableMap<String, String> {
    return mutableMapOf<String, String>().apply {
      put("Access-Control-Allow-Origin", "*")
      put("Accept-Encoding", "identity")
      // The full file size is used here even when a Content-Range is added for a 206 reply.
      put("Content-Length", mediaFile.fileSize().toString())
      put("Content-Type", "video/mp4")
    }
  }

  private fun exportMediaFile(
    downloader: IKwaiDownloader,
    uri: Uri
  ): String? {
    // runBlocking bridges the suspend export call into this synchronous matcher. If the call
    // exceeds TIMEOUT_EXPORT_MEDIA, withTimeout cancels it and throws to the caller.
    return runBlocking {
      withTimeout(TIMEOUT_EXPORT_MEDIA) {
        downloader.exportPreloadMediaFile(uri.toString())
      }
    }
  }
}
