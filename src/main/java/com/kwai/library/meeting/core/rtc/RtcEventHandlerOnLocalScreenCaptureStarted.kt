/*
 * Logs the callback, then adds the self user id to the screen-share users.
 */
package com.kwai.library.meeting.core.rtc

import android.util.Log

internal suspend fun RtcEventHandler.onLocalScreenCaptureStarted() {
    Log.d("RtcCallback", "onLocalScreenCaptureStarted")
    rtc.userDataSource.addScreenShareUser(rtc.userDataSource.getSelfUserId())
}
