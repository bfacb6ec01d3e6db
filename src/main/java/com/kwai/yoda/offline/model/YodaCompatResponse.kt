package com.kwai.yoda.offline.model

import java.io.ByteArrayInputStream

/**
 * Response data with status code, reason phrase, headers and cache type.
 */
class YodaCompatResponse(
    val mimeType: String?,
    val encoding: String?,
    val statusCode: Int,
    val reasonPhase: String,
    val headers: Map<String, String>,
    val data: ByteArrayInputStream,
    val cacheType: String
)
