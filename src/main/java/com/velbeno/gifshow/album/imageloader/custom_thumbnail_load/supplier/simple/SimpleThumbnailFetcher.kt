/*
 * Fresco Supplier for the simple thumbnail path: canInterceptor and get both delegate to
 * SimpleThumbnailFetcherStrategy with the stored context and executor. Each get call builds a
 * fresh SimpleBitmapFetcherDataSource, whose constructor queues decode work on the executor right
 * away, so every caller receives its own independent request.
 */
package com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.supplier.simple

import com.facebook.common.internal.Objects
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.image.CloseableImage
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.ThumbnailLoadContext
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.supplier.IThumbnailFetcher

import java.util.concurrent.Executor

internal class SimpleThumbnailFetcher(
  private val thumbnailLoadContext: ThumbnailLoadContext,
  private val executor: Executor
) : IThumbnailFetcher {

  override fun canInterceptor() = SimpleThumbnailFetcherStrategy.needIntercept(thumbnailLoadContext)

  override fun get(): DataSource<CloseableReference<CloseableImage>> {
    return SimpleThumbnailFetcherStrategy.getDataSource(thumbnailLoadContext, executor)
  }

  /**
   * Describes the fetcher by its request context.
   */
  override fun toString(): String {
    return Objects.toStringHelper(this)
      .add("request", thumbnailLoadContext.toString())
      .toString()
  }
}
