/*
 * Records audio as enabled when not muted; a null userId is ignored.
 */
package com.kwai.library.meeting.core.rtc

internal suspend fun RtcEventHandler.onRemoteAudioMute(userId: String?, channelId: String?, mute: Boolean) {
    userId?.let { rtc.userDataSource.updateAudioState(channelId, userId, !mute) }
}
