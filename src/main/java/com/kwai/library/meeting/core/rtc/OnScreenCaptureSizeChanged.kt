/*
 * Packs a user's screen capture width and height into a message and emits it on
 * rtcScreenCaptureSizeFlow.
 */
package com.kwai.library.meeting.core.rtc

import com.kwai.library.meeting.core.data.rtc.RtcScreenCaptureSizeMessage

internal suspend fun onScreenCaptureSizeChanged(
    rtc: Rtc,
    userId: String?,
    width: Int,
    height: Int
) {
    rtc.rtcScreenCaptureSizeFlow.emit(RtcScreenCaptureSizeMessage(userId, width, height))
}
