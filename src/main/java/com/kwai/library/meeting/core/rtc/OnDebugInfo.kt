/*
 * Forwards debug info strings to rtcDebugInfoFlow and ignores null ones.
 */
package com.kwai.library.meeting.core.rtc

internal suspend fun Rtc.onDebugInfo(debugInfo: String?) {
    debugInfo?.let {
        this.rtcDebugInfoFlow.emit(debugInfo)
    }
}
