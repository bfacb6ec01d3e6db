/*
 * Decides whether a media path is usable, using existence, a blocked path prefix and regex deny
 * and allow lists, and wraps EXIF and MediaStore access for the album repository. The path checks
 * build on isBlackFile and isMatchPatterns, and deleteQMedia calls innerDelete for each content
 * URI it tries; no state is shared between functions.
 */
package com.velbeno.gifshow.album.repo

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.kwai.moved.utility.files.KsAlbumFileManager
import com.velbeno.gifshow.album.impl.AlbumSdkInner
import com.velbeno.gifshow.models.QMedia
import com.velbeno.utility.LocaleUSUtil
import com.velbeno.utility.Log
import com.velbeno.utility.io.FileUtils
import java.io.File
import java.io.IOException
import java.text.ParseException
import java.util.regex.Pattern

private const val TAG = "QMediaUtil"

/**
 * A missing file reports length 0, so this check fails for both missing and empty files.
 */
fun isValidFile(mediaPath: String): Boolean {
    val file = File(mediaPath)
    return file.exists() && file.length() > 0
}

fun isBlackFile(mediaPath: String, blackFilePath: String?): Boolean {
    // A null or empty prefix blocks nothing; otherwise any path starting with the prefix is
    // blocked and logged.
    TextUtils.isEmpty(blackFilePath) && return false
    return mediaPath.startsWith(blackFilePath!!).also {
        if (it) {
            Log.e(TAG, "mediaPath=$mediaPath, is a blackFile")
        }
    }
}

fun isValidImagePath(
    mediaPath: String,
    blackFilePath: String?,
    disallowPatterns: ArrayList<Pattern>?,
    allowPatterns: ArrayList<Pattern>?
): Boolean {
    // A path passes when it is outside the blocked prefix and fully matches no deny pattern; a
    // non-empty allow list also requires a full match with one entry, while a null or empty one
    // admits the path.
    return !isBlackFile(mediaPath, blackFilePath) && !isMatchPatterns(mediaPath, disallowPatterns) && (allowPatterns?.size?.let {
        if (it > 0) isMatchPatterns(mediaPath, allowPatterns) else true
    } ?: true)
}

fun isValidVideoPath(
    mediaPath: String,
    blackFilePath: String?,
    disallowPatterns: ArrayList<Pattern>?,
    allowPatterns: ArrayList<Pattern>?
): Boolean {
    return !isBlackFile(mediaPath, blackFilePath) && !isMatchPatterns(mediaPath, disallowPatterns) && (allowPatterns?.size?.let {
        if (it > 0) isMatchPatterns(mediaPath, allowPatterns) else true
    } ?: true)
}

fun isMatchPatterns(path: String, patterns: ArrayList<Pattern>?): Boolean {
    patterns?.forEach {
        // matches() needs the whole path to match, so ".*\\.gif" works where "\\.gif" would not; a
        // null list matches nothing.
        if (it.matcher(path).matches()) {
            return true
        }
    }
    return false
}

fun isUseExternal(): Boolean {
    val hasPermission = AlbumSdkInner.permission.hasPermission(
        AlbumSdkInner.appContext,
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )
    if (!hasPermission) {
        return false
    }
    val externalStorageState = Environment.getExternalStorageState()
    // A read-only mount still counts, but only after the write permission check passes.
    return Environment.MEDIA_MOUNTED == externalStorageState || Environment.MEDIA_MOUNTED_READ_ONLY == externalStorageState
}

fun closeQuietly(cursor: Cursor?) {
    if (cursor != null && !cursor.isClosed) {
        cursor.close()
    }
}

fun isCursorClosed(cursor: Cursor?): Boolean {
    return cursor == null || cursor.isClosed
}

fun getMediaRatio(width: Int, height: Int, rotation: Int): Float {
    return if (height == 0 || width == 0) {
        0F
    } else if (rotation % 180 == 0) {
        width.toFloat() / height
    } else {
        height.toFloat() / width
    }
}

fun getRatio(width: Int, height: Int, rotation: Int): Float {
    return if (height == 0 || width == 0) {
        0F
    } else if (rotation % 180 == 0) {
        width.toFloat() / height
    } else {
        height.toFloat() / width
    }
}

fun getPictureCreatedTime(fileCreateTime: Long, filePath: String): Long {
    var createTime = fileCreateTime
    val sim = LocaleUSUtil.newSimpleDateFormat("yyyy:MM:dd HH:mm:ss")
    try {
        val ei: ExifInterface? = try {
            ExifInterface(filePath)
        } catch (e: IOException) {
            Log.logCrashStackTrace(e)
            null
        }
        // An unreadable file, or a DateTime that is missing, empty or unparseable, leaves
        // fileCreateTime as the result.
        if (ei == null) {
            return createTime
        }
        val dateTime = ei.getAttribute("DateTime")

        if (!TextUtils.isEmpty(dateTime)) {
            createTime = sim.parse(dateTime).time
        }
    } catch (e: ParseException) {
        Log.logCrashStackTrace(e)
    }
    return createTime
}

fun getPhotoByPath(photoPath: String): QMedia {
    val file = File(photoPath)

    // File's hash depends on its path, so the same path gives the same id.
    val id = file.hashCode().toLong()

    val absolutePath = file.absolutePath
    val dateAdded = getPictureCreatedTime(file.lastModified(), file.absolutePath)

    return QMedia(id, absolutePath, 0, dateAdded, 0)
}

fun getLocalCacheJpgFile(originFile: File, width: Int, height: Int): File {
    return if (FileUtils.isJpgFile(originFile)) {
        originFile
    } else {
        // Only a File handle is returned and nothing is created; "a.png" at 100x200 with path hash
        // 12345 becomes "a.png-100-20012345.jpg".
        File(KsAlbumFileManager.getInstance().tmpDir,
            originFile.name + "-" + width + "-" + height +
                    originFile.absolutePath.hashCode().toString() + ".jpg")
    }
}

fun deleteQMedia(context: Context, qMedia: QMedia): Boolean {
    var deleteResult = 0
    if (qMedia.isImage()) {
        deleteResult = innerDelete(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            qMedia.id)
        // If zero rows are deleted on the external volume, the internal one is tried; media that
        // is neither image nor video returns false.
        if (deleteResult == 0) {
            deleteResult = innerDelete(context, MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                qMedia.id)
        }
    } else if (qMedia.isVideo()) {
        deleteResult = innerDelete(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            qMedia.id)
        if (deleteResult == 0) {
            deleteResult = innerDelete(context, MediaStore.Video.Media.INTERNAL_CONTENT_URI,
                qMedia.id)
        }
    }
    return deleteResult != 0
}

private fun innerDelete(context: Context, uri: Uri, id: Long): Int {
    // Returns how many rows were removed for the id appended to the collection URI.
    return context.contentResolver
        .delete(ContentUris.withAppendedId(uri, id), null, null)
}
