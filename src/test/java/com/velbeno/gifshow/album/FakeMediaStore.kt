/*
 * Stands in for the device media provider in Robolectric tests. install registers it, image and
 * video build its rows, and queries, inserts and deletes on a media Uri run against one of three
 * in-memory SQLite tables with identical columns. The first path segment named images, video or
 * audio picks the table. The file also holds the looper helpers the UI tests use to let posted
 * work and background loads finish before they assert.
 */
package com.velbeno.gifshow.album

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Test helper: the device's media store, which Robolectric lacks, as an in-memory SQLite provider
 * under the "media" authority with one table for images, videos and audio each.
 */
class FakeMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database, so each install starts with empty tables.
        db = SQLiteDatabase.create(null)
        for (table in listOf("images", "video", "audio")) {
            // The column names are the values of the MediaStore column constants, so rows built
            // with those constants fill these columns.
            db.execSQL(
                "CREATE TABLE $table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, " +
                    "date_modified INTEGER DEFAULT 0, datetaken INTEGER DEFAULT 0, _size INTEGER DEFAULT 0, " +
                    "width INTEGER DEFAULT 0, height INTEGER DEFAULT 0, orientation INTEGER DEFAULT 0, " +
                    "duration INTEGER DEFAULT 0, title TEXT, _display_name TEXT, mime_type TEXT, relative_path TEXT)"
            )
        }
        return true
    }

    private fun table(uri: Uri): String = uri.pathSegments.first { it == "images" || it == "video" || it == "audio" }

    /**
     * Any id at the end of the Uri is ignored; only the given selection filters rows.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)

    /**
     * db.insert returns -1 when it fails, and that value would be appended as the id.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insert(table(uri), null, values))

    /**
     * Deletes by the id at the end of the Uri and ignores the selection passed in.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        db.delete(table(uri), "_id=?", arrayOf(uri.lastPathSegment))

    /**
     * Updates change nothing and report zero rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    companion object {
        fun install(): FakeMediaStore = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)

        /**
         * modifiedSeconds is in seconds, the unit of MediaStore's date_modified column.
         */
        fun image(path: String, modifiedSeconds: Long, size: Long = 1000, width: Int = 100, height: Int = 100) =
            ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, path)
                put(MediaStore.MediaColumns.DATE_MODIFIED, modifiedSeconds)
                put(MediaStore.MediaColumns.SIZE, size)
                put(MediaStore.MediaColumns.WIDTH, width)
                put(MediaStore.MediaColumns.HEIGHT, height)
            }

        fun video(path: String, modifiedSeconds: Long, durationMs: Long) =
            image(path, modifiedSeconds).apply { put(MediaStore.MediaColumns.DURATION, durationMs) }
    }
}

/** Runs what the main looper holds. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until the condition holds, for up to about two seconds (tries of 20 ms). */
fun waitFor(tries: Int = 100, condition: () -> Boolean) {
    repeat(tries) {
        // Queued main-looper work runs before each check, so a condition met by posted callbacks
        // passes without sleeping.
        idle()
        if (condition()) {
            return
        }
        Thread.sleep(20)
    }
    // Fails the test once every try has missed, after about tries × 20 ms.
    throw AssertionError("condition not met")
}
