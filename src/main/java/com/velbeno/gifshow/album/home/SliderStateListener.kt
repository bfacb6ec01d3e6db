/*
 * Ties slider drags to image loading: loading is suspended while the slider starts or moves fast
 * and resumed when it slows or stops, and starting a drag also loads all pages and collapses the
 * home banner.
 */
package com.velbeno.gifshow.album.home

import com.velbeno.gifshow.album.impl.AlbumSdkInner
import com.velbeno.gifshow.slider.SliderView
import kotlin.math.abs

internal class SliderStateListener(val callback: SliderLayoutReadyCallback) : SliderView.OnSliderStateChangedListener {
    override fun onSliding(dy: Float, yVelocity: Float) {
        // The threshold is inclusive: yVelocity -100 resumes loading, -250 suspends it.
        if (abs(yVelocity) <= 100) {
            AlbumSdkInner.imageLoader.resumeLoadImage(callback.fragment)
        } else {
            AlbumSdkInner.imageLoader.suspendLoadImage(callback.fragment)
        }
    }

    override fun onSlidingStart() {
        callback.layout.post(SliderStateRunnable(this))
        if (callback.fragment.parentFragment is AlbumHomeFragment) {
            (callback.fragment.parentFragment as AlbumHomeFragment).collapseTopBanner()
        }
        AlbumSdkInner.imageLoader.suspendLoadImage(callback.fragment)
    }

    override fun onSlidingEnd(scrollY: Float) {
        AlbumSdkInner.imageLoader.resumeLoadImage(callback.fragment)
    }

}
