/*
 * Passes a remote user's join to userDataSource and logs it, ignoring null user ids.
 */
package com.kwai.library.meeting.core.rtc

import com.kwai.logger.KwaiLog

internal fun onUserJoined(
    rtc: Rtc,
    userId: String?,
    channelId: String?,
) {
    if (userId != null) {
        // channelId must be non-null whenever userId is, or !! throws.
        rtc.userDataSource.onUserJoined(channelId!!, userId)
        KwaiLog.dm("LOG_MODULE_RTC", "RTC_EVENT", "onUserJoined, $userId")
    }
}
