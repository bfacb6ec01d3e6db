/*
 * Makes the thumbnail by decoding only a centered crop of the source with the target's aspect
 * ratio, through BitmapRegionDecoder and the subsampling options from genBitmapFactoryOption. The
 * region is reported through notifyImageFetchEnd without resizeAndRotateBitmap, and the base class
 * may cache it.
 */
package com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.fetcher

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect

import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.ThumbnailLoadContext

import kotlin.jvm.JvmStatic

class SampleFileRegionBitmapFetcher(thumbnailLoadContext: ThumbnailLoadContext) : InnerThumbnailFileFetcher(thumbnailLoadContext) {

    companion object {
        @JvmStatic
        fun getCropRect(thumbnailLoadContext: ThumbnailLoadContext): Rect {
            val targetWidth = thumbnailLoadContext.needImageWidth.toFloat()
            val targetHeight = thumbnailLoadContext.needImageHeight.toFloat()
            val bitmapWidth = thumbnailLoadContext.imageWidth.toFloat()
            val bitmapHeight = thumbnailLoadContext.imageHeight.toFloat()

            // Example: a 1000x1000 image and a 200x100 target give 0.2 > 0.1, so the crop keeps
            // width 1000 and height 100/200*1000 = 500, centered as Rect(0, 250, 1000, 750). The
            // stored source size is used without a rotation swap.
            val cmpRatio = targetWidth / bitmapWidth > targetHeight / bitmapHeight

            val cropWidth = if (cmpRatio) bitmapWidth else targetWidth / targetHeight * bitmapHeight
            val cropHeight = if (cmpRatio) targetHeight / targetWidth * bitmapWidth else bitmapHeight
            val offsetX = (bitmapWidth - cropWidth) / 2f
            val offsetY = (bitmapHeight - cropHeight) / 2f

            val cropRect = Rect(
                offsetX.toInt(),
                offsetY.toInt(),
                (offsetX + cropWidth).toInt(),
                (offsetY + cropHeight).toInt()
            )
            return cropRect
        }
    }

    override fun fetchThumbnailBitmapFromSrcFile() {
        val options = genBitmapFactoryOption()
        var bitmap: Bitmap? = null
        try {
            bitmap = fetchBitmapByDecodeFile(options)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (bitmap == null) {
            notifyImageFetchEnd(null, Throwable("SampleFileBitmapFetcher BitmapRegionDecoder decode fail"))
            return
        }

        notifyImageFetchEnd(bitmap, null)
    }

    private fun fetchBitmapByDecodeFile(options: BitmapFactory.Options): Bitmap? {
        val imageFile = thumbnailLoadContext.imageRequest.sourceFile
        val imagePath = imageFile.absolutePath
        val cropRect = getCropRect(thumbnailLoadContext)

        // A rect wholly outside the recorded image bounds returns null, which is reported as
        // failure.
        if (cropRect.right <= 0 || cropRect.bottom <= 0
            || cropRect.left >= thumbnailLoadContext.imageWidth
            || cropRect.top >= thumbnailLoadContext.imageHeight
        ) {
            return null
        }
        // The decoder is recycled in finally, whether decodeRegion succeeds or throws.
        val decoder = BitmapRegionDecoder.newInstance(imagePath, true)
        try {
            return decoder.decodeRegion(cropRect, options)
        } finally {
            decoder.recycle()
        }
    }
}
