/*
 * Passes a remote user's departure and its reason to userDataSource, then logs it, skipping null
 * user ids.
 */
package com.kwai.library.meeting.core.rtc

import com.kwai.logger.KwaiLog

internal fun onUserOffline(
    rtc: Rtc,
    userId: String?,
    channelId: String?,
    reason: Int
) {
    if (userId != null) {
        rtc.userDataSource.onUserOffline(channelId!!, userId, reason)
        KwaiLog.dm("LOG_MODULE_RTC", "RTC_EVENT", "onUserOffline, $userId")
    }
}
