/*
 * Queries the external media store's image and video collections, each with its own projection,
 * and maps every row to a QMedia by the column positions of that projection. queryMedias runs one
 * or both queries by album type, then merges and sorts the rows by creation time. loadQMediaByPath
 * reuses queryMedias with an exact match on the file path. A query that throws a RuntimeException
 * is logged and yields no rows.
 */
package com.velbeno.gifshow.album.repo

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.velbeno.gifshow.album.impl.AlbumSdkInner
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.models.QMedia
import com.velbeno.utility.Log

/**
 * Reads the device's images and videos from the media store into [QMedia], newest first.
 */
object MediaStoreLoadHelper {
    private const val TAG = "MediaStoreLoadHelper"

    /**
     * toQMedia reads columns by index, so this order is fixed: id 0, path 1, modified 2, taken 3,
     * size 4, width 5, height 6, orientation 7.
     */
    private val IMAGE_PROJECTION = arrayOf(
        MediaStore.MediaColumns._ID,
        MediaStore.MediaColumns.DATA,
        MediaStore.MediaColumns.DATE_MODIFIED,
        MediaStore.MediaColumns.DATE_TAKEN,
        MediaStore.MediaColumns.SIZE,
        MediaStore.MediaColumns.WIDTH,
        MediaStore.MediaColumns.HEIGHT,
        MediaStore.MediaColumns.ORIENTATION
    )
    /**
     * Video adds duration at index 8, which toQMedia reads only for video rows.
     */
    private val VIDEO_PROJECTION = IMAGE_PROJECTION + MediaStore.MediaColumns.DURATION

    /**
     * The media of the album type (video, image, or all) whose rows match selection.
     */
    fun queryMedias(
        context: Context,
        @AlbumConstants.AlbumMediaType type: Int,
        selection: String? = null,
        selectionArgs: Array<String>? = null
    ): MutableList<QMedia> {
        val result = ArrayList<QMedia>()
        // VIDEO_TYPE skips images and IMAGE_TYPE skips videos; any other type reads both.
        if (type != AlbumConstants.VIDEO_TYPE) {
            result += query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, selection, selectionArgs)
        }
        if (type != AlbumConstants.IMAGE_TYPE) {
            result += query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, selection, selectionArgs)
        }
        // Each query is ordered by modification time, so this sort by created is what interleaves
        // images and videos.
        result.sortByDescending { it.created }
        return result
    }

    /**
     * The media store's row for the file at path, of the album type (image or video), or null
     * when it has none.
     */
    fun loadQMediaByPath(path: String, @AlbumConstants.AlbumMediaType type: Int): QMedia? {
        // Runs with the application context; when several rows share the path, the newest is
        // returned.
        return queryMedias(
            AlbumSdkInner.appContext, type, MediaStore.MediaColumns.DATA + "=?", arrayOf(path)
        ).firstOrNull()
    }

    private fun query(
        context: Context,
        uri: Uri,
        video: Boolean,
        selection: String?,
        selectionArgs: Array<String>?
    ): List<QMedia> {
        val medias = ArrayList<QMedia>()
        // A throwing query is logged and treated like a null cursor, so the caller gets an empty
        // list rather than an exception.
        val cursor: Cursor? = try {
            context.contentResolver.query(
                uri, if (video) VIDEO_PROJECTION else IMAGE_PROJECTION, selection, selectionArgs,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC"
            )
        } catch (e: RuntimeException) {
            Log.e(TAG, "query $uri failed", e)
            null
        }
        cursor ?: return medias
        try {
            while (cursor.moveToNext()) {
                medias.add(toQMedia(cursor, video))
            }
        } finally {
            // Runs in finally, so the cursor is closed even when mapping a row throws.
            closeQuietly(cursor)
        }
        return medias
    }

    private fun toQMedia(cursor: Cursor, video: Boolean): QMedia {
        // The media store keeps modification time in seconds and date taken in milliseconds.
        // created uses taken when it is positive, else modified times 1000: modified 1200 with no
        // taken gives 1200000.
        val modified = cursor.getLong(2)
        val taken = cursor.getLong(3)
        val media = QMedia(
            cursor.getLong(0),
            cursor.getString(1) ?: "",
            if (video) cursor.getLong(8) else 0L,
            if (taken > 0) taken else modified * 1000,
            if (video) 1 else 0
        )
        media.mModified = modified
        media.mSize = cursor.getLong(4)
        media.mWidth = cursor.getInt(5)
        media.mHeight = cursor.getInt(6)
        // The ratio takes orientation into account as well as width and height.
        media.mRatio = getMediaRatio(media.mWidth, media.mHeight, cursor.getInt(7))
        return media
    }
}
