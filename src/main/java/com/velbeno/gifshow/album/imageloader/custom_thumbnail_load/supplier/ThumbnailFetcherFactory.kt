/*
 * Builds the thumbnail fetcher for a load context. It creates a SimpleThumbnailFetcher on the
 * simple decode executor and returns it only when its canInterceptor check passes, so null means
 * this path does not handle the request.
 */
package com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.supplier

import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.ExecutorsSupply
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.ThumbnailLoadContext
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.supplier.simple.SimpleThumbnailFetcher

object ThumbnailFetcherFactory {

  /**
   * 无法拦截时返回null
   */
  @JvmStatic
  fun createThumbnailFetcher(
    thumbnailLoadContext: ThumbnailLoadContext
  ): IThumbnailFetcher? {
    val fetcher = SimpleThumbnailFetcher(thumbnailLoadContext, ExecutorsSupply.simpleDecodeExecutor())
    if (fetcher.canInterceptor()) return fetcher
    return null
  }
}
