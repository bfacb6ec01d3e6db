/*
 * Describes an image file by its path, name, MIME type, size and pixel dimensions.
 */
package com.kwai.library.meeting.basic

data class ImageInfo(
        val size: Long,
        val width: Int,
        val height: Int,
        val name: String,
        val mimeType: String,
        val path: String//文件路径
)
