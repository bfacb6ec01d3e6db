/*
 * Passes each screen-capture size update to the fragment's screen-share zoom layout, so the shared
 * video is laid out at the reported width and height.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.lifecycle.Observer
import com.kwai.library.meeting.core.data.rtc.RtcScreenCaptureSizeMessage

internal class MainFragmentInitObserver16(private val fragment: MainFragment) : Observer<RtcScreenCaptureSizeMessage> {
    override fun onChanged(message: RtcScreenCaptureSizeMessage) {
        fragment.binding.mainScreenShareZoomLayout.setVideoSize(message.width, message.height)
    }
}
