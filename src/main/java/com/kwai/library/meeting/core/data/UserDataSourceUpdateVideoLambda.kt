/*
 * Fetches one participant through the source and passes the State-mapped result to a collector
 * that merges it; channelId must be non-null.
 */
package com.kwai.library.meeting.core.data

internal class UserDataSourceUpdateVideoLambda(
    val source: UserDataSource,
    val channelId: String?,
    val userId: String
) {

    suspend fun collectParticipants() {

        var flow = source.getParticipantFromRemote(channelId!!, userId)

        UserDataSourceUpdateVideoMapFlow(flow).collect(UserDataSourceUpdateVideoCollector(this))

    }

}
