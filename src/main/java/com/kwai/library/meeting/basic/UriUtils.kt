package com.kwai.library.meeting.basic

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * Turns a content or file uri into a path that can be read as a file: a file uri gives its own
 * path, and a content uri's data is copied into the app's cache first; "" when it can't be read.
 */
object UriUtils {
    @JvmStatic
    fun getFilePathFromURI(context: Context, uri: Uri): String {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path ?: ""
        }
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
            ?: uri.lastPathSegment?.substringAfterLast('/')
            ?: return ""
        val fileName = File(name).name
        if (fileName.isEmpty() || fileName == "." || fileName == "..") return ""
        val copy = File(context.cacheDir, fileName)
        val input = context.contentResolver.openInputStream(uri) ?: return ""
        input.use { source -> copy.outputStream().use { source.copyTo(it) } }
        return copy.absolutePath
    }
}
