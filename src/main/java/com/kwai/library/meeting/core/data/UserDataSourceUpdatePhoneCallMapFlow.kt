/*
 * Presents a Resource flow as a Flow of State: collecting it collects the wrapped flow through a
 * map collector that converts each item as it arrives.
 */
package com.kwai.library.meeting.core.data

import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State

import java.util.SortedSet

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserDataSourceUpdatePhoneCallMapFlow(
    val flow: Flow<Resource<SortedSet<UserInfo>>>
): Flow<State<SortedSet<UserInfo>>> {

    override suspend fun collect(collector: FlowCollector<State<SortedSet<UserInfo>>>) {
        flow.collect(UserDataSourceUpdatePhoneCallMapCollector(collector, this))
    }

}
