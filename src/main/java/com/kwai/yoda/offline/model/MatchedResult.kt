/*
 * Bundles matched URLs with optional body bytes, MIME type, headers, and code-cache data or error
 * text.
 */
package com.kwai.yoda.offline.model

data class MatchedResult(
    val urls: Array<String>,
    val datas: ByteArray?,
    val mimeType: String?,
    val responseHeaders: Map<String, String>?,
    val codeCacheDatas: ByteArray?,
    val codeCacheErrorMsg: String?
)
