/*
 * Subclasses WebResourceResponse through either of its two constructors and adds mutable fields
 * for a main-source flag, a file path and the source hyId.
 */
package com.kwai.yoda.offline.model

import android.webkit.WebResourceResponse
import java.io.InputStream

class YodaResourceResponse : WebResourceResponse {
    constructor(
        mimeType: String?,
        encoding: String?,
        statusCode: Int,
        reasonPhrase: String,
        responseHeaders: MutableMap<String, String>?,
        data: InputStream?
    ) : super(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data)

    constructor(
        mimeType: String?,
        encoding: String?,
        data: InputStream?
    ) : super(mimeType, encoding, data)

    @JvmField
    var isMainSource = false
    @JvmField
    var filepath = ""
    var sourceHyId = ""
}
