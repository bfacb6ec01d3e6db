package com.kwai.library.meeting.core.data

// Reloads the participant from the server and posts the new user count on success.
suspend fun UserDataSource.collectAudioState(channelId: String?, userId: String) {
    // A null channelId throws NullPointerException before any request starts.
    AudioStateMapFlow(getParticipantFromRemote(channelId!!, userId)).collect(AudioStateCollector(this))
}
