/*
 * Abstracts image loading. loadImage fills a CompatImageView from a Uri, with optional params,
 * video processing and a callback, while loadBitmap has no view and can report only through its
 * callback. Loading can be suspended and resumed per fragment, and a single Uri can be evicted
 * from the cache.
 */
package com.velbeno.gifshow.album

import android.content.Context
import android.net.Uri

import androidx.fragment.app.Fragment

import com.velbeno.gifshow.album.imageloader.CompatImageView
import com.velbeno.gifshow.album.imageloader.ImageParams
import com.velbeno.gifshow.album.imageloader.SimpleImageCallBack
import com.velbeno.gifshow.album.imageloader.VideoProcessor

interface ImageLoader {
    fun loadImage(
        imageView: CompatImageView,
        uri: Uri,
        params: ImageParams?,
        videoProcessor: VideoProcessor?,
        imageCallBack: SimpleImageCallBack?,
    )

    fun loadBitmap(context: Context, uri: Uri, imageCallBack: SimpleImageCallBack?)
    fun suspendLoadImage(fragment: Fragment)
    fun resumeLoadImage(fragment: Fragment)
    fun evictFromCache(uri: Uri)
}
