/*
 * Removes the given remote user id from the screen-share users.
 */
package com.kwai.library.meeting.core.rtc

internal suspend fun RtcEventHandler.onRemoteScreenCaptureStopped(userId: String) {
    rtc.userDataSource.removeScreenShareUser(userId)
}
