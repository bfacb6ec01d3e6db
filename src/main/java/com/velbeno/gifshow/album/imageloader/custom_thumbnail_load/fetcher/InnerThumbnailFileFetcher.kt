/*
 * Serves thumbnails from a disk cache under the app's cache directory and fills it from subclass
 * results. fetchBitmap decodes a cached file when one exists for this source name, scale type and
 * target size, and otherwise calls fetchThumbnailBitmapFromSrcFile. A small enough result is
 * copied and written as JPEG on one background thread, through a temp file renamed onto the cache
 * path.
 */
package com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.fetcher

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.facebook.imagepipeline.core.PriorityThreadFactory
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.ThumbnailLoadContext

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

abstract class InnerThumbnailFileFetcher(thumbnailLoadContext: ThumbnailLoadContext) : AbsBitmapFetcher(thumbnailLoadContext) {

    companion object {
        private const val maxSaveWaitTasks = 10
        /**
         * One worker with room for 10 waiting saves; a submit beyond that throws, which
         * notifyImageFetchEnd catches by recycling its copy.
         */
        private val saveThumbnailExecutor = ThreadPoolExecutor(
            1, 1,
            0L, TimeUnit.MILLISECONDS,
            ArrayBlockingQueue(maxSaveWaitTasks),
            PriorityThreadFactory(android.os.Process.THREAD_PRIORITY_LOWEST, "InnerThumbnailFileCache", true)
        )
    }

    private val canSaveMaxSize = 400
    private val subDir = "/ksalbum/.thumbnail/"

    override fun fetchBitmap() {
        val thumbnailFileInCache = getThumbnailFileInCache()
        if (thumbnailFileInCache != null) {
            // The cached file is decoded without subsampling; a failed decode reaches
            // notifyImageFetchEnd as null and is reported as failure.
            val options = BitmapFactory.Options()
            options.inPreferredConfig = thumbnailLoadContext.imageRequest.imageDecodeOptions.bitmapConfig
            notifyImageFetchEnd(
                BitmapFactory.decodeFile(thumbnailFileInCache, options),
                null
            )
        } else {
            fetchThumbnailBitmapFromSrcFile()
        }
    }

    abstract fun fetchThumbnailBitmapFromSrcFile()

    override fun notifyImageFetchEnd(bitmap: Bitmap?, throwable: Throwable?) {
        super.notifyImageFetchEnd(bitmap, throwable)

        // A cancelled fetch has recycled the bitmap in super, so it is not saved. Nothing is saved
        // when isThumbnailFile is true either.
        if (bitmap == null || bitmap.isRecycled || thumbnailLoadContext.isThumbnailFile) {
            return
        }

        // Only results up to 400*400 = 160000 pixels are stored; a 300x600 one (180000) is not. A
        // cache hit also comes through here, and saveFileCache then returns because the target
        // file exists.
        if (bitmap.width * bitmap.height <= canSaveMaxSize * canSaveMaxSize) {
            var needSaveBitmap: Bitmap? = null
            try {
                // The original went to the callback, so a copy is queued; saveFileCache recycles
                // it after writing.
                needSaveBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
                saveThumbnailExecutor.submit(Runnable {
                    saveFileCache(genThumbnailFilePath(), needSaveBitmap!!)
                })
            } catch (e: Throwable) {
                e.printStackTrace()
                needSaveBitmap?.recycle()
            }
        }
    }

    private fun saveFileCache(thumbnailFilePath: String, thumbnail: Bitmap) {
        // write to a temp file first, then rename it to the cache path
        val tempThumbnailPath = "$thumbnailFilePath.temp"
        // Saves run one at a time, so a temp file that already exists was left behind by an
        // earlier save and is deleted.
        if (File(thumbnailFilePath).exists()) {
            return
        }
        File(tempThumbnailPath).delete()
        val tempThumbnailFile = saveBitmapFile(thumbnail, tempThumbnailPath, 80)
        try {
            if (tempThumbnailFile?.exists() == true) {
                // getThumbnailFileInCache only checks that the file exists, so the rename keeps a
                // half-written JPEG from being found at the cache path.
                tempThumbnailFile.renameTo(File(thumbnailFilePath))
            }
        } catch (e: Throwable) {
            val targetFile = File(thumbnailFilePath)
            if (targetFile.exists()) {
                targetFile.delete()
            }
        } finally {
            thumbnail.recycle()
        }
    }

    /**
     * Returns null if the file exists. On a write error the partial file is deleted but still
     * returned, and saveFileCache's exists() check skips the rename.
     */
    open fun saveBitmapFile(bitmap: Bitmap, filepath: String, quality: Int): File? {
        val file = File(filepath)
        if (file.exists()) {
            return null
        }
        val dir = File(file.parent)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        file.createNewFile()
        var outputStream: BufferedOutputStream? = null
        try {
            outputStream = BufferedOutputStream(FileOutputStream(file))
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            outputStream.flush()
            outputStream.close()
        } catch (t: Throwable) {
            outputStream?.close()
            if (file.exists()) {
                file.delete()
            }
        }
        return file
    }

    private fun getThumbnailFileInCache(): String? {
        val genThumbnailFilePath = genThumbnailFilePath()
        if (genThumbnailFilePath != null) {
            val file = File(genThumbnailFilePath)
            if (file.exists() && file.isFile) {
                return genThumbnailFilePath
            }
        }
        return null
    }

    private fun genThumbnailFilePath(): String {
        val width = thumbnailLoadContext.needImageWidth
        val height = thumbnailLoadContext.needImageHeight
        val scaleType = thumbnailLoadContext.scaleType
        val fileName = thumbnailLoadContext.imageRequest.sourceFile.name
        val cacheDir = (thumbnailLoadContext.context.get()?.cacheDir)?.absolutePath
        // Example: CENTER_CROP, target 200x150 and photo.jpg give
        // <cacheDir>/ksalbum/.thumbnail/CENTER_CROP-200-150-photo.jpg; another size or scale type
        // misses the cache.
        return "$cacheDir$subDir$scaleType-$width-$height-$fileName"
    }
}
