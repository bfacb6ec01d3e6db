/*
 * Logs each connection state change and forwards its state and reason only when the event's
 * channel matches this Rtc's channel.
 */
package com.kwai.library.meeting.core.rtc

import com.kwai.library.meeting.core.data.rtc.RtcConnectionStateMessage
import com.kwai.logger.KwaiLog

internal suspend fun Rtc.onConnectionStateChanged(state: Int, reason: Int, channelId: String?) {
    KwaiLog.dm("LOG_MODULE_RTC", "RTC_EVENT", "onConnectionStateChanged", state, reason)
    // Events from any other channel id are dropped; because this uses ==, two null ids also match
    // and emit.
    if (channelId == this.channelId) {
        this.rtcConnectionStateChangedFlow.emit(RtcConnectionStateMessage(state, reason))
    }
}
