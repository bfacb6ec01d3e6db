/*
 * Supplies the default RTC video encoder settings, with a fixed frame rate, initial bitrate and
 * 240 by 320 target size.
 */
package com.kwai.library.meeting.core.data.rtc

import com.kwai.video.krtc.rtcengine.RtcEngine

import javax.inject.Inject

class RtcVideoDataSource @Inject constructor() {
    fun getDefaultVideoConfig(): RtcEngine.VideoEncoderConfiguration {
        // A new configuration object is built on each call, so a caller that changes it does not
        // alter later defaults.
        return RtcEngine.VideoEncoderConfiguration().apply {
            frameRate = 15
            initBitrate = 400
            targetWidth = 240
            targetHeight = 320
        }
    }
}
