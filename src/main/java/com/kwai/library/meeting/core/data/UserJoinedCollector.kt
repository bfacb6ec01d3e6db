/*
 * On a successful join load it merges the received participants into the source's remote set and
 * resyncs RTC state. It then posts two events, the count change and then the join.
 */
package com.kwai.library.meeting.core.data

import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.State
import java.util.SortedSet
import kotlinx.coroutines.flow.FlowCollector

class UserJoinedCollector(private val source: UserDataSource, private val userId: String) :
    FlowCollector<State<SortedSet<UserInfo>>> {

    override suspend fun emit(value: State<SortedSet<UserInfo>>) {
        if (value is State.Success) {
            source.participantsFromRemote.addAll(value.data)
            source.syncRtcState()
            // This runs first, so listeners of the join event can already see the updated
            // participant count.
            source.postUserEvent("USER_COUNT_CHANGED", source.participantsFromRemote)
            source.postUserEvent("USER_JOIN", userId)
        }
    }
}
