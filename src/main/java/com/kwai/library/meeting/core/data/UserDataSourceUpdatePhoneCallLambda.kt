/*
 * Fetches one participant through the source and collects the State-mapped result into a
 * PhoneCallStateCollector built from that source.
 */
package com.kwai.library.meeting.core.data

internal class UserDataSourceUpdatePhoneCallLambda(
    val source: UserDataSource,
    val channelId: String?,
    val userId: String
) {

    suspend fun collectParticipants() {

        var flow = source.getParticipantFromRemote(channelId!!, userId)

        UserDataSourceUpdatePhoneCallMapFlow(flow).collect(PhoneCallStateCollector(source))

    }

}
