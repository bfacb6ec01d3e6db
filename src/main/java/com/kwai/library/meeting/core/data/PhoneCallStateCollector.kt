/*
 * On a successful State it merges the received participants into the source's remote participants
 * and resyncs RTC state. It posts no user event, and other states are ignored.
 */
package com.kwai.library.meeting.core.data

import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.State
import java.util.SortedSet
import kotlinx.coroutines.flow.FlowCollector

class PhoneCallStateCollector(private val source: UserDataSource) : FlowCollector<State<SortedSet<UserInfo>>> {

    override suspend fun emit(value: State<SortedSet<UserInfo>>) {
        if (value is State.Success) {
            source.participantsFromRemote.addAll(value.data)
            source.syncRtcState()
        }
    }
}
