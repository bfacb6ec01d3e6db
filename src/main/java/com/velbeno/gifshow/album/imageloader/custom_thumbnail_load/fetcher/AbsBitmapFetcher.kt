/*
 * Drives one thumbnail load and turns decoded bitmaps into the size and orientation a
 * ThumbnailLoadContext asks for. onAttach starts a fetch through the subclass's fetchBitmap, and
 * results, failures and cancels from onDetach are reported through notifyImageFetchEnd to the
 * context's imageCallBack. Subclasses build decode options with genBitmapFactoryOption, so the
 * decoder subsamples near the target size, then call resizeAndRotateBitmap to apply EXIF
 * mirroring, rotation and the exact scale. The two volatile flags are shared state that onAttach,
 * onDetach and notifyImageFetchEnd change under this object's monitor.
 */
package com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.fetcher

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Build
import android.widget.ImageView

import com.facebook.imagepipeline.transcoder.DownsampleUtil
import com.facebook.imagepipeline.transcoder.JpegTranscoderUtils
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.ICustomLoadCallBack
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.ThumbnailLoadContext

abstract class AbsBitmapFetcher(protected val thumbnailLoadContext: ThumbnailLoadContext) {
    /**
     * Set by cancel and cleared at each onAttach; while set, notifyImageFetchEnd recycles any
     * bitmap it gets and reports failure.
     */
    @Volatile
    private var hasCancelled: Boolean = false
    /**
     * True from the start of a fetch until notifyImageFetchEnd; while true, another onAttach does
     * nothing.
     */
    @Volatile
    private var isFetching: Boolean = false

    @Synchronized
    fun onAttach() {
        hasCancelled = false
        if (isFetching) {
            return
        }
        isFetching = true
        if (hasCancelled) {
            isFetching = false
            return
        }
        isFetching = true
        // fetchBitmap runs on the calling thread with this object's monitor held, so onDetach or
        // notifyImageFetchEnd from another thread waits until it returns.
        fetchBitmap()
    }

    @Synchronized
    fun onDetach() {
        cancel()
    }

    protected abstract fun fetchBitmap()

    /**
     * Failure is reported at once, so the callback hears of a detach even when no fetch is
     * running; a fetch that ends later still takes the cancelled branch of notifyImageFetchEnd.
     */
    protected open fun cancel() {
        hasCancelled = true
        notifyImageFetchEnd(null, Throwable("bitmap fetcher cancel"))
    }
    @Synchronized
    open fun notifyImageFetchEnd(bitmap: Bitmap?, throwable: Throwable?) {
        isFetching = false
        if (hasCancelled) {
            bitmap?.recycle()
            thumbnailLoadContext.imageCallBack?.onImageLoadFailed(throwable)
            return
        }
        if (bitmap == null) {
            thumbnailLoadContext.imageCallBack?.onImageLoadFailed(throwable)
        } else {
            thumbnailLoadContext.imageCallBack?.onImageLoadSuccess(bitmap)
        }
    }

    /**
     * Returns null when no matrix is needed or a side is zero; the callers shown then keep the
     * original and recycle it only when a new bitmap comes back.
     */
    protected fun resizeAndRotateBitmap(bitmap: Bitmap): Bitmap? {
        val transformationMatrix = getTransformationMatrix(bitmap)
        return if (bitmap.width > 0 && bitmap.height > 0) {
            transformationMatrix?.let {
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, it, true)
            }
        } else {
            null
        }
    }

    private fun getTransformationMatrix(bitmap: Bitmap): Matrix? {
        var matrix: Matrix? = null
        val rotateAngle: Int
        val exifOrientation = thumbnailLoadContext.exifOrientation()
        // EXIF mirror orientations win; in that branch imageRotateAngle is not put into the
        // matrix, though the scale methods below still use it to swap sides.
        if (JpegTranscoderUtils.INVERTED_EXIF_ORIENTATIONS.contains(exifOrientation)) {
            matrix = getTransformationMatrixFromInvertedExif(exifOrientation!!)
        } else {
            rotateAngle = thumbnailLoadContext.imageRotateAngle()
            if (rotateAngle != 0) {
                matrix = Matrix()
                matrix.setRotate(rotateAngle.toFloat())
            }
        }

        val scaleX = getThumbnailScaleX(bitmap)
        val scaleY = getThumbnailScaleY(bitmap)

        // FIT_CENTER takes the smaller factor so the whole image fits, other scale types the
        // larger so the target is covered. Example: an 800x600 bitmap at angle 90 with a 200x200
        // target gives scaleX 200/600 ≈ 0.333 and scaleY 200/800 = 0.25, so FIT_CENTER yields
        // 150x200 and others about 200x267.
        val coerceAtMost =
            if (thumbnailLoadContext.scaleType == ImageView.ScaleType.FIT_CENTER) {
                scaleX.coerceAtMost(scaleY)
            } else {
                scaleX.coerceAtLeast(scaleY)
            }

        // postScale acts after the rotation, which is why the scale methods swap width and height
        // for 90 and 270.
        if (coerceAtMost != 1f) {
            matrix = matrix ?: Matrix()
            matrix.postScale(coerceAtMost, coerceAtMost)
        }

        return matrix
    }

    private fun getThumbnailScaleX(bitmap: Bitmap): Float {
        val imageRotateAngle = thumbnailLoadContext.imageRotateAngle()
        val width: Int = if (imageRotateAngle == 90 || imageRotateAngle == 270) {
            bitmap.height
        } else {
            bitmap.width
        }
        return thumbnailLoadContext.needImageWidth * 1f / width
    }

    private fun getThumbnailScaleY(bitmap: Bitmap): Float {
        val imageRotateAngle = thumbnailLoadContext.imageRotateAngle()
        val height: Int = if (imageRotateAngle == 90 || imageRotateAngle == 270) {
            bitmap.width
        } else {
            bitmap.height
        }
        return thumbnailLoadContext.needImageHeight * 1f / height
    }

    /**
     * Each case rotates first and then mirrors along x; an orientation not listed returns null.
     */
    private fun getTransformationMatrixFromInvertedExif(orientation: Int): Matrix? {
        val transformationMatrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                transformationMatrix.setRotate(90f)
                transformationMatrix.postScale(-1f, 1f) //mirror horizontally
            }
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                transformationMatrix.setRotate(180f)
                transformationMatrix.postScale(-1f, 1f) //mirror horizontally
            }
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                transformationMatrix.setRotate(-90f)
                transformationMatrix.postScale(-1f, 1f) //mirror horizontally
            }
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                transformationMatrix.setScale(-1f, 1f) //mirror horizontally
            }
            else -> return null
        }
        return transformationMatrix
    }

    protected fun genBitmapFactoryOption(): BitmapFactory.Options {
        val options = BitmapFactory.Options()
        options.inSampleSize = determineSampleSize(thumbnailLoadContext)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
        }
        options.inPreferredConfig = thumbnailLoadContext.imageRequest.imageDecodeOptions.bitmapConfig
        options.inDither = true
        options.inPurgeable = true
        options.inInputShareable = true
        return options
    }

    /**
     * Fresco's DownsampleUtil turns the ratio into an integer inSampleSize, with a separate
     * conversion for JPEG sources.
     */
    private fun determineSampleSize(thumbnailLoadContext: ThumbnailLoadContext): Int {
        val downSampleRatio = determineDownSampleRatio(thumbnailLoadContext.imageRotateAngle(), thumbnailLoadContext)
        return if (thumbnailLoadContext.isJPG()) {
            DownsampleUtil.ratioToSampleSizeJPEG(downSampleRatio)
        } else {
            DownsampleUtil.ratioToSampleSize(downSampleRatio)
        }
    }

    /**
     * Same min/max rule as getTransformationMatrix, but on the source size stored in the context.
     * Example: 4000x3000, angle 0, target 200x200 gives 0.05 and about 0.067; FIT_CENTER keeps
     * 0.05, other scale types 0.067.
     */
    private fun determineDownSampleRatio(
        rotationAngle: Int,
        thumbnailLoadContext: ThumbnailLoadContext
    ): Float {
        val angleSpecial = rotationAngle == 90 || rotationAngle == 270
        val imageWidth = if (angleSpecial) thumbnailLoadContext.imageHeight else thumbnailLoadContext.imageWidth
        val imageHeight = if (angleSpecial) thumbnailLoadContext.imageWidth else thumbnailLoadContext.imageHeight
        val widthDownScale = thumbnailLoadContext.needImageWidth * 1f / imageWidth
        val heightDownScale = thumbnailLoadContext.needImageHeight * 1f / imageHeight

        return if (thumbnailLoadContext.scaleType == ImageView.ScaleType.FIT_CENTER) {
            widthDownScale.coerceAtMost(heightDownScale)
        } else {
            widthDownScale.coerceAtLeast(heightDownScale)
        }
    }
}
