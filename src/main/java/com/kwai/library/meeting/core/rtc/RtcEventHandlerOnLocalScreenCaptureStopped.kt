/*
 * Logs the callback, then removes the self user id from the screen-share users.
 */
package com.kwai.library.meeting.core.rtc

import android.util.Log

internal suspend fun RtcEventHandler.onLocalScreenCaptureStopped() {
    Log.d("RtcCallback", "onLocalScreenCaptureStopped")
    rtc.userDataSource.removeScreenShareUser(rtc.userDataSource.getSelfUserId())
}
