/*
 * Wraps a flow of Resource sets as a flow of State sets. Collection is delegated to the wrapped
 * flow, and each item is converted on the way through.
 */
package com.kwai.library.meeting.core.data

import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State

import java.util.SortedSet

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserDataSourceUpdateVideoMapFlow(
    val flow: Flow<Resource<SortedSet<UserInfo>>>
): Flow<State<SortedSet<UserInfo>>> {

    override suspend fun collect(collector: FlowCollector<State<SortedSet<UserInfo>>>) {
        flow.collect(UserDataSourceUpdateVideoMapCollector(collector, this))
    }

}
