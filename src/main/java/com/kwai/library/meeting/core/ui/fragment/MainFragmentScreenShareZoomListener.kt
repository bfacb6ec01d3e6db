/*
 * Relays zoom-layout pan and scale changes to the shared screen video, applying them to the
 * container's first child only when that child is an RTC texture view.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.util.Log
import com.kwai.library.meeting.basic.TAG
import com.kwai.library.meeting.basic.widget.zoom.ZoomLayout
import com.kwai.library.meeting.core.databinding.FragmentMainBinding
import com.kwai.video.krtc.rtcengine.render.RtcEngineTextureView

internal class MainFragmentScreenShareZoomListener(private val binding: FragmentMainBinding) : ZoomLayout.ZoomListener {
    override fun setTranslateXY(dx: Float, dy: Float, scale: Float) {
        val childView = binding.mainScreenShareContainer.getChildAt(0)
        // Other child types, or an empty container where getChildAt returns null, are ignored
        // without logging.
        if (childView is RtcEngineTextureView) {
            Log.d(binding.TAG, "screen share view , $dx, $dy, $scale")
            childView.setTranslateXY(dx, dy, scale)
        }
    }
}
