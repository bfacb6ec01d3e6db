package com.kwai.yoda.cache

import com.kwai.yoda.offline.model.YodaResourceResponse
import com.kwai.yoda.offline.model.YodaResourceRequest
import com.kwai.yoda.util.YodaLogUtil

/**
 * A response kept for the kernel's memory cache: what was asked for, what came back and when.
 * Subclasses say whether it may be cached, for how long, and from where it came.
 */
abstract class CacheEntry(
    request: YodaResourceRequest,
    val url: String?,
    val status: Int
) {
    val requestHeaders: Map<String, String> = request.requestHeaders ?: emptyMap()

    var mimeType: String? = null
        protected set

    var responseHeaders: Map<String, String>? = null
        protected set

    var datas: ByteArray? = null
        protected set

    /** When the response was read, in ms. */
    var finishMills: Long = 0
        protected set

    var expired = false
        private set

    open fun buildFromResponse(response: YodaResourceResponse): CacheEntry {
        mimeType = response.mimeType
        responseHeaders = response.responseHeaders
        datas = response.data?.use { it.readBytes() }
        finishMills = System.currentTimeMillis()
        return this
    }

    /** Hands the response to the kernel's memory cache; true when it took it. */
    open fun injectBlinkMemory(): Boolean {
        val requestUrl = url ?: return false
        return KsBlinkMemoryHelper.injectBlinkMemoryCache(
            arrayOf(requestUrl), mimeType, responseHeaders, datas, null, null)
    }

    abstract fun memoryCacheEnable(defaultAsEnableCache: Boolean): Boolean

    /** How long the entry may be served, in seconds. */
    abstract fun getCacheAge(): Long

    /** Where the entry came from, for the logs. */
    abstract fun getCacheType(): String

    open fun doOnExpire() {
        expired = true
        YodaLogUtil.i("CacheEntry", "The cache of $url expired.")
    }
}
