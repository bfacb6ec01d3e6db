/*
 * Decodes the small thumbnail stored in the image's EXIF data, passes it through
 * resizeAndRotateBitmap and reports it; a missing thumbnail or a failed decode is reported as
 * failure.
 */
package com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.fetcher

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.ThumbnailLoadContext

class ExifByteFetcher(
    thumbnailLoadContext: ThumbnailLoadContext
) : AbsBitmapFetcher(thumbnailLoadContext) {
    private var hasCancel = false

    override fun fetchBitmap() {
        // Cleared here as onAttach clears the base flag, so a fetch after a re-attach is not dropped.
        hasCancel = false
        val thumbnailByteArray = thumbnailLoadContext.getExifInterface()?.thumbnail
        if (thumbnailByteArray == null) {
            notifyImageFetchEnd(null, Throwable("Exif has no thumbnail"))
            return
        }
        var bitmap = BitmapFactory.decodeByteArray(thumbnailByteArray, 0, thumbnailByteArray.size)
        if (bitmap == null) {
            notifyImageFetchEnd(null, Throwable("ExifByteFetcher fail bitmap is null"))
            return
        }
        // cancel() has already reported failure, so the bitmap is freed and nothing more is sent.
        if (hasCancel) {
            bitmap.recycle()
            return
        }

        // When no transform is needed the decoded bitmap is sent as is.
        val resizeAndRotateBitmap = resizeAndRotateBitmap(bitmap)
        if (resizeAndRotateBitmap != null) {
            bitmap.recycle()
            bitmap = resizeAndRotateBitmap
        }
        notifyImageFetchEnd(bitmap, null)
    }

    override fun cancel() {
        super.cancel()
        hasCancel = true
    }
}
