/*
 * Adapts the album ImageLoader contract onto Fresco. Cache eviction and pause/resume act on the
 * process-wide Fresco image pipeline. loadBitmap fetches a decoded drawable through FrescoUtils
 * and hands its Bitmap to the callback. loadImage first applies ImageParams to the
 * CompatImageView's placeholder, foreground, scale type, rounding and rotation, then binds the URI
 * with a controller listener that reports failure or success. The callbacks are optional, and each
 * call to them is null-safe.
 */
package com.kwai.library.meeting.basic.album

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.fragment.app.Fragment
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velbeno.gifshow.album.ImageLoader
import com.velbeno.gifshow.album.imageloader.CompatImageView
import com.velbeno.gifshow.album.imageloader.ImageParams
import com.velbeno.gifshow.album.imageloader.SimpleImageCallBack
import com.velbeno.gifshow.album.imageloader.VideoProcessor
import com.velbeno.image.FrescoUtils
import com.velbeno.image.ImageCallback

class KwaiImageLoader : ImageLoader {
  override fun evictFromCache(uri: Uri) {
    Fresco.getImagePipeline().evictFromCache(uri)
  }

  override fun suspendLoadImage(fragment: Fragment) {
    // Pausing the shared pipeline holds back image work for every caller in the process until
    // resumeLoadImage is called, not only for this fragment.
    Fresco.getImagePipeline().pause()
  }

  override fun resumeLoadImage(fragment: Fragment) {
    Fresco.getImagePipeline().resume()
  }

  override fun loadBitmap(context: Context, uri: Uri, imageCallBack: SimpleImageCallBack?) {
    FrescoUtils.fetchImage(
        ImageRequestBuilder.newBuilderWithSource(uri)
            .build(),
        object : ImageCallback {
          override fun onCompleted(drawable: Drawable?) {
            // Anything other than a BitmapDrawable, including null, is reported as a failure.
            if (drawable !is BitmapDrawable) {
              imageCallBack?.onImageLoadFailed()
              return
            }
            imageCallBack?.onImageLoadSuccess(drawable.bitmap)
          }
        })
  }

  override fun loadImage(
      imageView: CompatImageView,
      uri: Uri,
      params: ImageParams?,
      videoProcessor: VideoProcessor?,
      imageCallBack: SimpleImageCallBack?
  ) {
    // parseParams returns early on null params, so a null params leaves the view untouched; the
    // next line then starts no load, and no callback ever fires.
    parseParams(imageView, params)
    if (params == null) return

    imageView.bindUri(
        uri,
        params.width,
        params.height,
        null,
        object : BaseControllerListener<ImageInfo>() {
          override fun onFailure(id: String?, throwable: Throwable?) {
            super.onFailure(id, throwable)
            imageCallBack?.onImageLoadFailed()
          }

          override fun onFinalImageSet(
              id: String?,
              imageInfo: ImageInfo?,
              animatable: Animatable?
          ) {
            super.onFinalImageSet(id, imageInfo, animatable)
            // Success carries no bitmap on this path, since the image has been set on the view
            // itself; callers only learn that loading finished.
            imageCallBack?.onImageLoadSuccess(null)
          }
        })
  }

  private fun parseParams(imageView: CompatImageView, params: ImageParams?) {
    params ?: return
    if (params.placeholderDrawable != null) {
      imageView.setPlaceHolderImage(params.placeholderDrawable)
    }
    if (params.foregroundDrawable != null) {
      imageView.setForegroundDrawable(params.foregroundDrawable)
    }
    imageView.setActualImageScaleType(params.scaleType)
    if (params.cornerRadius > 0) {
      val roundingParams: RoundingParams =
          RoundingParams.fromCornersRadius(params.cornerRadius.toFloat())
      // -1 is treated as no overlay color; for example, cornerRadius 12 with overlay -1 sets only
      // a 12f radius on all four corners.
      if (params.cornerOverlayColor != -1) {
        roundingParams.overlayColor = params.cornerOverlayColor
      }
      val hierarchy: GenericDraweeHierarchy = imageView.hierarchy
      hierarchy.roundingParams = roundingParams
    }
    // -1 likewise leaves the view's rotation unchanged.
    if (params.rotation != -1) {
      imageView.setImageRotation(params.rotation)
    }
  }
}
