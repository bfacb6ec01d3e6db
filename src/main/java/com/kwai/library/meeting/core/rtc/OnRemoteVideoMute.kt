/*
 * Handles a remote user's video mute event: when a user id is present, it logs the event and
 * records that user's video state in userDataSource.
 */
package com.kwai.library.meeting.core.rtc

import com.kwai.logger.KwaiLog

internal fun onRemoteVideoMute(
    rtc: Rtc,
    userId: String?,
    elapsed: Int,
    reason: Int,
    mute: Boolean,
    channelId: String?,
) {
    if (userId != null) {
        KwaiLog.dm(
            "LOG_MODULE_RTC",
            "RTC_EVENT",
            "onRemoteVideoMute, $userId , elapsed=$elapsed,reason=${reason},可用：${!mute},${rtc.hashCode()}"
        )
        // Stores availability, which is the inverse of mute, so mute=true is recorded as false.
        rtc.userDataSource.updateVideoState(channelId, userId, !mute)
    }
}
