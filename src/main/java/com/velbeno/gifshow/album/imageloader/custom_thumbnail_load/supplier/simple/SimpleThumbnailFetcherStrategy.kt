/*
 * Decides from the source file whether the simple thumbnail path handles a request, and builds the
 * data source that does the decoding.
 */
package com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.supplier.simple

import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.image.CloseableImage
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.ThumbnailLoadContext

import java.util.Locale
import java.util.concurrent.Executor

object SimpleThumbnailFetcherStrategy {

  @JvmStatic
  fun needIntercept(thumbnailLoadContext: ThumbnailLoadContext): Boolean {
    // Case-insensitive extension match, because the path is upper-cased with Locale.ROOT:
    // /DCIM/a.jpeg ends with .JPEG and passes, a.gif fails. A null URI or path, or a missing
    // source file, also returns false.
    val path = thumbnailLoadContext.imageRequest.sourceUri?.path?.uppercase(Locale.ROOT) ?: return false
    if (!thumbnailLoadContext.imageRequest.sourceFile.exists()) return false
    return path.endsWith(".JPG") || path.endsWith(".JPEG") || path.endsWith(".PNG") || path.endsWith(
      ".WEBP")
  }

  fun getDataSource(thumbnailLoadContext: ThumbnailLoadContext,
    executor: Executor): DataSource<CloseableReference<CloseableImage>> {
    return SimpleBitmapFetcherDataSource(thumbnailLoadContext, executor)
  }
}
