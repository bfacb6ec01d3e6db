/*
 * Runs once the slider layout is ready: marks the slider initialized on the fragment, aligns the
 * slider offset if the scroll to a path already ended, and attaches a SliderStateListener.
 */
package com.velbeno.gifshow.album.home

import android.view.ViewGroup
import android.widget.RelativeLayout
import com.velbeno.gifshow.slider.SliderPositionerLayout
import com.velbeno.utility.Log
import kotlin.jvm.internal.Ref

internal class SliderLayoutReadyCallback(val layout: SliderPositionerLayout, val layoutParams: Ref.ObjectRef<RelativeLayout.LayoutParams?>,
                                         val root: ViewGroup, val fragment: AlbumAssetFragment, val sliderType: Int, val timeList: List<Long>) : SliderPositionerLayout.OnSliderLayoutReadyCallback {
    override fun onLayoutReady() {
        Log.i("AlbumAssetFragment", "mSliderLayout onLayoutReady")
        fragment.mSliderInit = true
        if (fragment.mScrollToPathEnd) {
            layout.adjustSliderOffset()
        }
        // Each call adds another listener, so repeated ready callbacks stack listeners.
        layout.slider.sliderStateListeners.add(SliderStateListener(this))
    }
}
