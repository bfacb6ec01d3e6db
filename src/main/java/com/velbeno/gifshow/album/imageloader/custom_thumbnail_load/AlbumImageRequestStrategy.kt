/*
 * Builds Fresco requests for album thumbnails that decode to RGB_565, two bytes per pixel instead
 * of four, and returns the builder so callers can still adjust it.
 */
package com.velbeno.gifshow.album.imageloader.custom_thumbnail_load

import android.graphics.Bitmap
import android.net.Uri
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * 选用RGB_565 Bitmap降低占用内存大小
 */
object AlbumImageRequestStrategy {

  @JvmStatic
  fun buildThumbnailParam(uri: Uri, width: Int, height: Int): ImageRequestBuilder {
    val imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
    // A zero or negative width or height skips resizing, so the image decodes at full size.
    if (width > 0 && height > 0) {
      imageRequestBuilder.resizeOptions = ResizeOptions(width, height)
    }
    imageRequestBuilder.imageDecodeOptions =
        ImageDecodeOptions.newBuilder().setBitmapConfig(Bitmap.Config.RGB_565).build()
    return imageRequestBuilder
  }
}
