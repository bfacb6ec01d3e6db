package com.kwai.library.meeting.core.rtc

import com.kwai.logger.KwaiLog

/**
 * Every code is logged; codes other than 50 reach no flow.
 */
internal suspend fun Rtc.onError(error: Int) {
    KwaiLog.em("LOG_MODULE_RTC", "onError", "error code is $error")
    // only error code 50 is reported as a join channel result
    if (error == 50) {
        rtcJoinChannelResultFlow.emit(error)
    }
}
