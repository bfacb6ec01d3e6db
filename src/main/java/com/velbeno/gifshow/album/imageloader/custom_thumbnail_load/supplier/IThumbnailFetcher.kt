/*
 * Fresco supplier of closeable-image data sources that also reports, via canInterceptor, whether
 * it takes over a request.
 */
package com.velbeno.gifshow.album.imageloader.custom_thumbnail_load.supplier

import com.facebook.common.internal.Supplier
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.image.CloseableImage

interface IThumbnailFetcher : Supplier<DataSource<CloseableReference<CloseableImage>>> {
  fun canInterceptor(): Boolean
}
