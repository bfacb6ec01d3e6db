/*
 * Sits between a Resource flow and a State collector. Every incoming Resource is turned into a
 * State with State.fromResource and emitted downstream straight away, with nothing filtered or
 * buffered.
 */
package com.kwai.library.meeting.core.data

import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State

import java.util.SortedSet

import kotlinx.coroutines.flow.FlowCollector

class UserDataSourceUpdateVideoMapCollector(
    val collector: FlowCollector<State<SortedSet<UserInfo>>>,
    val mapFlow: UserDataSourceUpdateVideoMapFlow
): FlowCollector<Resource<SortedSet<UserInfo>>> {

    override suspend fun emit(value: Resource<SortedSet<UserInfo>>) {
        collector.emit(
            State.fromResource(
                value
            )
        )
    }

}
