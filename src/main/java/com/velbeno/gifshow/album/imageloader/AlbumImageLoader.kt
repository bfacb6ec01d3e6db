package com.velbeno.gifshow.album.imageloader

import android.net.Uri
import com.velbeno.gifshow.album.impl.AlbumSdkInner

/**
 * Loads the album's thumbnails through the image loader the host configured.
 */
object AlbumImageLoader {
    @JvmStatic
    @JvmOverloads
    fun loadImage(
        imageView: CompatImageView,
        uri: Uri,
        params: ImageParams?,
        videoProcessor: VideoProcessor? = null
    ) {
        AlbumSdkInner.imageLoader.loadImage(imageView, uri, params, videoProcessor, null)
    }
}
