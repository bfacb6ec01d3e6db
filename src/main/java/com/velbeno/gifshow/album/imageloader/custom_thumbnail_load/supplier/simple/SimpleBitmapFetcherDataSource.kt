/*
 * Fresco data source that decodes an album thumbnail off the caller's thread and publishes it as a
 * closeable static bitmap. On construction it queues executor work that fills in image bounds,
 * picks one of three decode strategies, wraps the context's callback and attaches the chosen
 * fetcher. The wrapped callback hops to the UI thread, gives back any region-decode slot, then
 * sets the result or failure and notifies the request listener and the earlier callback. A
 * process-wide counter caps how many region decodes are selected at once, and close detaches the
 * fetcher.
 */
package com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.supplier.simple

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.SystemClock
import android.widget.ImageView

import com.facebook.common.references.CloseableReference
import com.facebook.datasource.AbstractDataSource
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.image.ImmutableQualityInfo
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.ICustomLoadCallBack
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.ThumbnailLoadContext
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.cache.SimpleBitmapCache
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.fetcher.AbsBitmapFetcher
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.fetcher.ExifByteFetcher
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.fetcher.SampleFileBitmapFetcher
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.fetcher.SampleFileRegionBitmapFetcher
import com.velbeno.utility.Utils

import java.util.concurrent.Executor

import kotlin.math.max

internal class SimpleBitmapFetcherDataSource(
  private val thumbnailLoadContext: ThumbnailLoadContext,
  executor: Executor
) : AbstractDataSource<CloseableReference<CloseableImage>>() {

  /**
   * Decode strategy ids stored in currentFetchType; UNKNOWN is only the value before selection
   * runs.
   */
  companion object {
    const val UNKNOWN = 0
    const val FILE_DECODE = 1
    const val EXIF_BYTE_DECODE = 2
    const val FILE_REGION_DECODE = 3
  }

  private var bitmapFetcher: AbsBitmapFetcher? = null
  private var currentFetchType = UNKNOWN
  /**
   * Edge length in pixels: when both sides are at or below it, the whole file is decoded rather
   * than a region.
   */
  private val useFrescoMaxSize = 300

  init {
    // Runs off the constructing thread, and the isClosed check skips all work, including listener
    // start, when close() came first. Bounds must be filled before attaching because selection
    // reads imageWidth and imageHeight.
    executor.execute {
      if (isClosed) {
        return@execute
      }
      modifyThumbnailContext()
      attachBitmapFetcher()
    }
  }

  /**
   * bitmapFetcher is null if closed before the executor task ran. Cancellation is reported only
   * when no result or failure was delivered before close.
   */
  override fun close(): Boolean {
    // Captured before super.close() runs, so the check reflects the state at the moment close was
    // requested.
    val finished = isFinished
    val close = super.close()
    bitmapFetcher?.onDetach()
    if (!finished) {
      notifyRequestListenerCancel()
    }
    return close
  }

  /**
   * Fills the context's dimensions with a bounds-only decode, which allocates no pixels, when they
   * are missing or the source is a thumbnail file; outWidth and outHeight overwrite the existing
   * values.
   */
  private fun modifyThumbnailContext() {
    if (thumbnailLoadContext.isThumbnailFile || thumbnailLoadContext.imageWidth == 0 || thumbnailLoadContext.imageHeight == 0) {
      val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
      }
      val file = thumbnailLoadContext.imageRequest.sourceFile
      BitmapFactory.decodeFile(file.absolutePath, options)
      thumbnailLoadContext.imageWidth = options.outWidth
      thumbnailLoadContext.imageHeight = options.outHeight
    }
  }

  /**
   * Order matters: the callback wrapper is installed and listener start sent before onAttach
   * starts the fetcher, so any result routed through the context's callback is caught by the
   * wrapper.
   */
  private fun attachBitmapFetcher() {
    val fetcher = selectBitmapFetcher()
    bitmapFetcher = fetcher
    addSuccessFeedBack()
    notifyRequestListenerStart()
    fetcher.onAttach()
  }

  /**
   * Replaces thumbnailLoadContext.imageCallBack with a wrapper that keeps the previous callback
   * and the chosen fetch type. The hasRememberUnSelectRegionDecode flag makes the region slot
   * release happen once per request even if both callbacks fire. The release comes before the
   * isClosed check, so a closed request still frees its slot.
   */
  private fun addSuccessFeedBack() {
    val type = currentFetchType
    val callBack = thumbnailLoadContext.imageCallBack
    val startRequestTime = SystemClock.elapsedRealtime()
    var hasRememberUnSelectRegionDecode = false

    thumbnailLoadContext.imageCallBack = object : ICustomLoadCallBack {
      override fun onImageLoadFailed(throwable: Throwable?) {
        Utils.runOnUiThread {
          if (!hasRememberUnSelectRegionDecode) {
            hasRememberUnSelectRegionDecode = true
            rememberUnSelectRegionDecode(type)
          }
          if (isClosed) return@runOnUiThread
          // setFailure needs a non-null throwable, so a generic Throwable is substituted; the
          // listener and previous callback still receive the original, possibly null, value.
          setFailure(throwable ?: Throwable("thumbnail load failed"))
          notifyRequestListenerFailed(throwable)
          callBack?.onImageLoadFailed(throwable)
        }
      }

      override fun onImageLoadSuccess(bitmap: Bitmap) {
        Utils.runOnUiThread {
          if (!hasRememberUnSelectRegionDecode) {
            hasRememberUnSelectRegionDecode = true
            rememberUnSelectRegionDecode(type)
          }
          if (isClosed) return@runOnUiThread
          // Wraps the bitmap with the simple releaser, full quality and rotation 0.
          // SimpleBitmapCache.cache returns the reference that setResult publishes as the final
          // result, with isLast set to true.
          val simpleThumbnail = CloseableStaticBitmap(
            bitmap,
            SimpleBitmapReleaser.getInstance(),
            ImmutableQualityInfo.FULL_QUALITY, 0)
          val cloneSimpleThumbnail = CloseableReference.of<CloseableImage>(simpleThumbnail)
          val reference = SimpleBitmapCache.cache(thumbnailLoadContext, cloneSimpleThumbnail)
          setResult(reference, true)
          callBack?.onImageLoadSuccess(bitmap)
          notifyRequestListenerSuccess()
        }
      }
    }
  }

  /**
   * The trailing false is Fresco's isPrefetch flag, also passed in the failure and success
   * notifications.
   */
  private fun notifyRequestListenerStart() {
    thumbnailLoadContext.imageRequest.requestListener?.onRequestStart(
      thumbnailLoadContext.imageRequest,
      thumbnailLoadContext.imageCallContext,
      thumbnailLoadContext.requestId,
      false)
  }

  private fun notifyRequestListenerFailed(throwable: Throwable?) {
    thumbnailLoadContext.imageRequest.requestListener?.onRequestFailure(
      thumbnailLoadContext.imageRequest,
      thumbnailLoadContext.requestId,
      throwable,
      false)
  }

  private fun notifyRequestListenerSuccess() {
    thumbnailLoadContext.imageRequest.requestListener?.onRequestSuccess(
      thumbnailLoadContext.imageRequest,
      thumbnailLoadContext.requestId,
      false)
  }

  private fun notifyRequestListenerCancel() {
    thumbnailLoadContext.imageRequest.requestListener?.onRequestCancellation(
      thumbnailLoadContext.requestId)
  }

  /**
   * Records the selected type in currentFetchType, which addSuccessFeedBack reads later to decide
   * whether a region slot must be released.
   */
  private fun selectBitmapFetcher(): AbsBitmapFetcher {
    return when (selectFetchType().also { currentFetchType = it }) {
      FILE_DECODE -> {
        SampleFileBitmapFetcher(thumbnailLoadContext)
      }
      EXIF_BYTE_DECODE -> {
        ExifByteFetcher(thumbnailLoadContext)
      }
      FILE_REGION_DECODE -> {
        SampleFileRegionBitmapFetcher(thumbnailLoadContext)
      }
      else -> {
        SampleFileBitmapFetcher(thumbnailLoadContext)
      }
    }
  }

  /**
   * An embedded EXIF thumbnail wins first. Otherwise small images decode whole: max(w, max(h,
   * 300)) <= 300 holds only when both sides are at most 300. For example, 200x250 gives 300 and
   * FILE_DECODE, while 4000x3000 gives 4000 and falls through to the region check.
   */
  private fun selectFetchType(): Int {
    return when {
      thumbnailLoadContext.getExifInterface()?.hasThumbnail() == true -> {
        EXIF_BYTE_DECODE
      }
      thumbnailLoadContext.isThumbnailFile ||
        max(thumbnailLoadContext.imageWidth,
          max(thumbnailLoadContext.imageHeight, useFrescoMaxSize)) <= useFrescoMaxSize -> {
        FILE_DECODE
      }
      else -> {
        if (canUseRegionDecode()) {
          FILE_REGION_DECODE
        } else {
          FILE_DECODE
        }
      }
    }
  }

  /**
   * Region decode is considered only for CENTER_CROP. percent is the crop rectangle's share of the
   * image area: a 2000x2000 crop of 4000x3000 is 4M/12M ≈ 0.33, within the 0.7 limit, while a
   * 3000x3000 crop is 0.75 and falls back to FILE_DECODE. The slot is taken under the same lock
   * that checks the count, so the check and the increment cannot interleave with other requests.
   */
  private fun canUseRegionDecode(): Boolean {
    if (thumbnailLoadContext.scaleType != ImageView.ScaleType.CENTER_CROP) {
      return false
    }
    val cropRect = SampleFileRegionBitmapFetcher.getCropRect(thumbnailLoadContext)
    val percent = (1f * cropRect.width() * cropRect.height()) /
      (thumbnailLoadContext.imageWidth * thumbnailLoadContext.imageHeight)
    synchronized(RegionDecodeState) {
      if (RegionDecodeState.currentCount >= RegionDecodeState.maxAllowCount) {
        return false
      }
      val canUseRegionDecode = RegionDecodeState.maxRegionPercent >= percent
      if (canUseRegionDecode) {
        rememberSelectRegionDecode()
      }
      return canUseRegionDecode
    }
  }

  private fun rememberSelectRegionDecode() {
    synchronized(RegionDecodeState) {
      RegionDecodeState.currentCount += 1
    }
  }

  /**
   * Only a request that took a region slot gives one back; the wrapped callback calls this once
   * per request.
   */
  private fun rememberUnSelectRegionDecode(fetchType: Int) {
    if (fetchType != FILE_REGION_DECODE) {
      return
    }
    synchronized(RegionDecodeState) {
      RegionDecodeState.currentCount -= 1
    }
  }


  /**
   * Process-wide region-decode bookkeeping, guarded by its own monitor. currentCount is the number
   * of slots in use, maxAllowCount of 1 allows a single selected region decode at a time, and
   * maxRegionPercent is the largest crop-to-image area ratio allowed.
   */
  private object RegionDecodeState {
    @JvmStatic
    @Volatile
    var currentCount = 0L

    @JvmStatic
    var maxAllowCount = 1
      private set

    @JvmStatic
    var maxRegionPercent = 0.7f
      private set
  }
}
