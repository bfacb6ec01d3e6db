/*
 * Helpers for building multipart upload bodies: one picks a media type from a file extension, the
 * other escapes a file name to printable ASCII.
 */
package com.kwai.performance.uploader.base

import android.text.TextUtils
import android.webkit.MimeTypeMap
import okhttp3.MediaType

private val MULTI_PART_MEDIA = MediaType.parse("multipart/form-data")

val TEXT_MEDIA_TYPE = MediaType.parse("text/plain")

fun String?.getMimeType(): MediaType? {
    val mimeTypeMap = MimeTypeMap.getSingleton()
    val contentType = mimeTypeMap.getMimeTypeFromExtension(this)
    return (if (TextUtils.isEmpty(contentType)) null else MediaType.parse(contentType)) ?: MULTI_PART_MEDIA
}

fun String.encodeHeadInfo(): String {
    val headInfo = this
    val strLen = if (TextUtils.isEmpty(headInfo)) 0 else headInfo.length
    val buffer = StringBuilder()

    for (i in 0 until strLen) {
        val c = headInfo[i]
        if (c > 31.toChar() && c < 127.toChar()) {
            buffer.append(c)
        } else {
            buffer.append(String.format("\\u%04x", c.toInt()))
        }
    }

    return buffer.toString()
}
