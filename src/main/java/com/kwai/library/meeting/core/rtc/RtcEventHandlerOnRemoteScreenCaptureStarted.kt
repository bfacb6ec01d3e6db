/*
 * Adds the given remote user id to the screen-share users.
 */
package com.kwai.library.meeting.core.rtc

internal suspend fun RtcEventHandler.onRemoteScreenCaptureStarted(userId: String) {
    rtc.userDataSource.addScreenShareUser(userId)
}
