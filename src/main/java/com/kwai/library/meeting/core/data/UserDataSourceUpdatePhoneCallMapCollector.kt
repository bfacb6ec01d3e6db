/*
 * Adapts a downstream State collector so that it accepts Resource values. Each Resource is
 * converted with State.fromResource and forwarded one for one, keeping the upstream order and
 * count.
 */
package com.kwai.library.meeting.core.data

import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State

import java.util.SortedSet

import kotlinx.coroutines.flow.FlowCollector

class UserDataSourceUpdatePhoneCallMapCollector(
    val collector: FlowCollector<State<SortedSet<UserInfo>>>,
    val mapFlow: UserDataSourceUpdatePhoneCallMapFlow
): FlowCollector<Resource<SortedSet<UserInfo>>> {

    override suspend fun emit(value: Resource<SortedSet<UserInfo>>) {
        collector.emit(
            State.fromResource(
                value
            )
        )
    }

}
