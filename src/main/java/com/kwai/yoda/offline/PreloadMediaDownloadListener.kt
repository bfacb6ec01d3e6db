/*
 * When a media download completes, wraps its download URL in a PreloadVideoWebEventParam,
 * serializes it to JSON, and dispatches it to the given WebView as a preload_media_success event.
 */
package com.kwai.yoda.offline

import com.kwai.middleware.azeroth.download.KwaiDownloadListener
import com.kwai.middleware.azeroth.download.KwaiDownloadTask
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.event.WebViewEventCommunication
import com.kwai.yoda.function.hybrid.PreloadMediaFunction
import com.kwai.yoda.util.GsonUtil

class PreloadMediaDownloadListener(private val webView: YodaBaseWebView?) : KwaiDownloadListener {
    override fun onComplete(task: KwaiDownloadTask) {
        var url = task.request.downloadUrl
        // An empty URL ends the callback without dispatching anything.
        if (url.isEmpty()) {
            return
        }

        // Any serialization failure becomes an empty string, which the check below treats like
        // empty output and skips the dispatch.
        val eventData = try {
            PreloadMediaFunction.PreloadVideoWebEventParam().apply { this.url = url }.let { GsonUtil.toJson(it) }
        } catch (e: Throwable) {
            ""
        }
        if (eventData.isNullOrEmpty()) {
            return
        }

        // webView may be null; it is passed to the dispatcher unchanged.
        WebViewEventCommunication.getInstance()
            .dispatchEventListener(
                    webView,
                    "preload_media_success",
                    eventData
            )
    }
}
