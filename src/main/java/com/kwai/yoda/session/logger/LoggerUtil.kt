/*
 * Helpers for logging: one builds the client-event URL package for a page, tagged with the device
 * id, and the other names the web view type.
 */
package com.kwai.yoda.session.logger

import com.kuaishou.protobuf.log.event.nano.ClientEvent
import com.kwai.middleware.azeroth.Azeroth2
import kotlin.jvm.JvmStatic

class LoggerUtil {

    companion object {

        private const val TAG = "LoggerUtil"

        @JvmStatic
        fun createUrlPackage(url: String?): ClientEvent.UrlPackage? {
            // A null or empty URL returns null, so callers get no package rather than one with an
            // empty page.
            if (url == null || url.isEmpty()) {
                return null
            }
            return ClientEvent.UrlPackage().apply {
                identity = Azeroth2.paramExtractor.deviceId
                pageType = 2
                page = url
            }
        }

        @JvmStatic
        fun getWebViewType(useKsWebView: Boolean): String {
            return if (useKsWebView) "KSWebView" else "WebView"
        }
    }

}
