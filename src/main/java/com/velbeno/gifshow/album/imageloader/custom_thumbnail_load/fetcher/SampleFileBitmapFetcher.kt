/*
 * Makes the thumbnail by decoding the whole source file with the subsampling options from
 * genBitmapFactoryOption, then resizing and rotating it; the result goes through
 * notifyImageFetchEnd, which may also cache it.
 */
package com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.fetcher

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.ThumbnailLoadContext

class SampleFileBitmapFetcher(thumbnailLoadContext: ThumbnailLoadContext) : InnerThumbnailFileFetcher(thumbnailLoadContext) {
    private var hasCancel = false

    override fun cancel() {
        super.cancel()
        hasCancel = true
    }

    override fun fetchThumbnailBitmapFromSrcFile() {
        // Cleared here as onAttach clears the base flag, so a fetch after a re-attach is not dropped.
        hasCancel = false
        val options = genBitmapFactoryOption()
        var bitmap: Bitmap? = null
        // An exception from decoding is printed and becomes a failure report, so this path always
        // calls notifyImageFetchEnd.
        try {
            bitmap = fetchBitmapByDecodeFile(options)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (bitmap == null) {
            notifyImageFetchEnd(
                null,
                Throwable("SampleFileBitmapFetcher BitmapRegionDecoder decode fail")
            )
            return
        }

        notifyImageFetchEnd(bitmap, null)
    }

    private fun fetchBitmapByDecodeFile(options: BitmapFactory.Options): Bitmap? {
        val imageFile = thumbnailLoadContext.imageRequest.sourceFile
        var bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, options)
        if (bitmap == null) {
            return null
        }
        // A cancel during the decode frees the bitmap; the null return then goes out as a failure.
        if (hasCancel) {
            bitmap.recycle()
            return null
        }
        val resizeAndRotateBitmap = resizeAndRotateBitmap(bitmap)
        if (resizeAndRotateBitmap != null) {
            bitmap.recycle()
            bitmap = resizeAndRotateBitmap
        }

        return bitmap
    }
}
