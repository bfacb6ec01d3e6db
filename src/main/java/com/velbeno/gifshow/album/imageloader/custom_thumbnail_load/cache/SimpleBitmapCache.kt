/*
 * Puts decoded thumbnails into Fresco's bitmap memory cache and checks whether one is already
 * there. Both methods build the key from the context's image request and call context. They use
 * the pipeline's key factory, or the default factory if that is null, so an entry stored here
 * matches a later lookup for the same request.
 */
package com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.cache

import com.facebook.common.references.CloseableReference
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.cache.CacheKeyFactory
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.image.CloseableImage
import com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.ThumbnailLoadContext

/**
 * a cache Strategy implement
 */
object SimpleBitmapCache {
  private var cacheKeyFactory: CacheKeyFactory? = null

  private fun getCacheKeyFactory(): CacheKeyFactory? {
    if (cacheKeyFactory == null) {
      cacheKeyFactory = Fresco.getImagePipeline().cacheKeyFactory
    }
    if (cacheKeyFactory == null) {
      cacheKeyFactory = DefaultCacheKeyFactory.getInstance()
    }
    return cacheKeyFactory
  }

  @JvmStatic
  fun cache(
    thumbnailLoadContext: ThumbnailLoadContext,
    bitmap: CloseableReference<CloseableImage>
  ): CloseableReference<CloseableImage> {
    val cacheKey =
        getCacheKeyFactory()?.getBitmapCacheKey(thumbnailLoadContext.imageRequest, thumbnailLoadContext.imageCallContext)
    // The cache may return null when it refuses the entry. In that case the caller's reference is
    // returned unchanged and stays open.
    val cache = Fresco.getImagePipeline().bitmapMemoryCache.cache(cacheKey!!, bitmap)

    val ret = cache ?: bitmap
    // the cache hands out its own reference, so the caller's one is released
    if (ret != bitmap) {
      bitmap.close()
    }
    return ret
  }

  @JvmStatic
  fun inCache(thumbnailLoadContext: ThumbnailLoadContext): Boolean {
    val cacheKey =
        getCacheKeyFactory()?.getBitmapCacheKey(thumbnailLoadContext.imageRequest, thumbnailLoadContext.imageCallContext)
    return Fresco.getImagePipeline().bitmapMemoryCache.contains(cacheKey!!)
  }
}
