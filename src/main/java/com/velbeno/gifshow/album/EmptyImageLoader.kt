/*
 * Implements ImageLoader with every method empty, so nothing is loaded and no callback fires.
 * Suspend, resume and cache eviction also do nothing.
 */
package com.velbeno.gifshow.album

import android.content.Context
import android.net.Uri

import androidx.fragment.app.Fragment

import com.velbeno.gifshow.album.imageloader.CompatImageView
import com.velbeno.gifshow.album.imageloader.ImageParams
import com.velbeno.gifshow.album.imageloader.SimpleImageCallBack
import com.velbeno.gifshow.album.imageloader.VideoProcessor

class EmptyImageLoader : ImageLoader {
    /**
     * Neither params nor simpleCallback is touched, so a caller waiting on the callback never
     * hears back.
     */
    override fun loadImage(
        imageView: CompatImageView,
        uri: Uri,
        params: ImageParams?,
        videoProcessor: VideoProcessor?,
        simpleCallback: SimpleImageCallBack?
    ) {
    }

    override fun loadBitmap(
        context: Context,
        uri: Uri,
        simpleImageCallBack: SimpleImageCallBack?
    ) {
    }

    override fun suspendLoadImage(fragment: Fragment) {
    }

    override fun resumeLoadImage(fragment: Fragment) {
    }

    override fun evictFromCache(uri: Uri) {
    }

}
