package com.kwai.library.meeting.core.data

// Loads the joined participant from the server and posts the join events on success.
suspend fun UserDataSource.collectUserJoined(channelId: String, userId: String) {
    // Suspends until the remote flow completes. Join events fire once per Success.
    UserJoinedMapFlow(getParticipantFromRemote(channelId, userId)).collect(UserJoinedCollector(this, userId))
}
