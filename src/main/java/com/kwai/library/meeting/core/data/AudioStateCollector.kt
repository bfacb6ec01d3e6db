/*
 * Receives participant sets wrapped as States and acts only on success: it merges the data into
 * the source's remote participants, resyncs RTC state, then posts a user-count change.
 */
package com.kwai.library.meeting.core.data

import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.State
import java.util.SortedSet
import kotlinx.coroutines.flow.FlowCollector

class AudioStateCollector(private val source: UserDataSource) :
    FlowCollector<State<SortedSet<UserInfo>>> {

    override suspend fun emit(value: State<SortedSet<UserInfo>>) {
        if (value is State.Success) {
            source.participantsFromRemote.addAll(value.data)
            source.syncRtcState()
            // The event carries the merged remote participants, not just the ones just received.
            source.postUserEvent("USER_COUNT_CHANGED", source.participantsFromRemote)
        }
    }
}
