package com.kwai.yoda.cache

import com.kwai.yoda.helper.KsWebViewHelper
import com.kwai.yoda.util.YodaLogUtil

/**
 * Puts responses into the memory cache of the KsWebView kernel (Blink), so a page finds them
 * without a request. Only that kernel has such a cache; on the system web view nothing is
 * injected.
 */
object KsBlinkMemoryHelper {

    private const val TAG = "KsBlinkMemoryHelper"

    const val TYPE_MAIN_FRAME = 0
    const val TYPE_STYLESHEET = 1
    const val TYPE_SCRIPT = 2
    const val TYPE_IMAGE = 3
    const val TYPE_FONT = 4

    /** The kernel's resource type for a content type, or -1 for one the cache does not take. */
    @JvmStatic
    fun convertResourceType(contentType: String?): Int {
        val type = contentType?.substringBefore(';')?.trim()?.lowercase() ?: return -1
        return when {
            type == "text/html" || type == "application/xhtml+xml" -> TYPE_MAIN_FRAME
            type == "text/css" -> TYPE_STYLESHEET
            type == "application/javascript" || type == "text/javascript" ||
                type == "application/x-javascript" -> TYPE_SCRIPT
            type.startsWith("image/") -> TYPE_IMAGE
            type.startsWith("font/") || type == "application/font-woff" -> TYPE_FONT
            else -> -1
        }
    }

    /** Returns true when the kernel took the response. */
    @JvmStatic
    fun injectBlinkMemoryCache(
        urls: Array<String>,
        mimeType: String?,
        headers: Map<String, String>?,
        data: ByteArray?,
        codeCache: ByteArray?,
        hyId: String?
    ): Boolean {
        if (!KsWebViewHelper.useKsWebView() || convertResourceType(mimeType) == -1) {
            return false
        }
        YodaLogUtil.i(TAG, "The kernel has no memory cache to inject ${urls.joinToString()} into.")
        return false
    }
}
