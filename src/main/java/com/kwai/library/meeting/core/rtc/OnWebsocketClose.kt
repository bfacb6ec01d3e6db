/*
 * Logs a websocket close with its message and status, then clears both connection flags on rtc.
 */
package com.kwai.library.meeting.core.rtc

import com.kwai.logger.KwaiLog

internal fun onWebsocketClose(rtc: Rtc, message: String?, status: Int) {
    KwaiLog.dm(
        "LOG_MODULE_IM",
        "IM",
        "onWebsocketClose, $message, $status"
    )
    rtc.hasConnected = false
    rtc.isConnecting = false
}
