/*
 * Acts only on a Success state from a single-participant fetch. It merges the returned users into
 * the source's participant set, reapplies the recorded RTC state and then announces the new count;
 * any other state is ignored.
 */
package com.kwai.library.meeting.core.data

import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.State

import java.util.SortedSet

import kotlinx.coroutines.flow.FlowCollector

internal class UserDataSourceUpdateVideoCollector(
    val owner: UserDataSourceUpdateVideoLambda
): FlowCollector<State<SortedSet<UserInfo>>> {

    override suspend fun emit(value: State<SortedSet<UserInfo>>) {
        if (value is State.Success) {
            owner.source.participantsFromRemote.addAll(value.data)
            owner.source.syncRtcState()
            owner.source.postUserEvent(
                UserEvent.USER_COUNT_CHANGED,
                owner.source.participantsFromRemote
            )
        }
    }

}
