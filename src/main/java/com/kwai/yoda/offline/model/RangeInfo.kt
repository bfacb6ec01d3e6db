/*
 * Parses a Range header against a file into inclusive byte bounds and formats the matching
 * Content-Range value.
 */
package com.kwai.yoda.offline.model

import java.io.File

data class RangeInfo(val begin: Long, val end: Long, val fileLength: Long, val rangeLength: Long) {
    fun getContentRange(): String {
        return "bytes $begin-$end/$fileLength"
    }

    companion object {
        @JvmStatic
        fun fromRangeHeader(file: File, rangeHeader: String): RangeInfo? {
            // A header without bytes= is split as it stands.
            val items = rangeHeader.substringAfter("bytes=").split("-")

            return when {
                items.size < 2 -> {
                    // not 'bytes=%d-%d', illegal.
                    null
                }
                else -> {
                    // A non-numeric start gives null. An empty end means the last byte, so
                    // bytes=100- on a 500-byte file gives 100..499, length 400.
                    val begin = items[0].toLongOrNull()
                    val end = items[1].toLongOrNull() ?: file.length() - 1 //file size work for 'bytes=%d-'
                    begin?.let { RangeInfo(begin, end, file.length(), end - begin + 1) }
                }
            }
        }
    }
}
