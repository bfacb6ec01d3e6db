/*
 * Empties the user data source in response to the leave-channel callback.
 */
package com.kwai.library.meeting.core.rtc

internal suspend fun RtcEventHandler.onLeaveChannel() {
    rtc.userDataSource.clear()
}
