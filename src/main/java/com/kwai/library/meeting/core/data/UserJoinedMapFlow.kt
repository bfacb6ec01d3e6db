/*
 * Turns a Resource flow of participant sets into a State flow for join handling, and does nothing
 * until collected. Each collect runs the source again through a new UserJoinedMapCollector.
 */
package com.kwai.library.meeting.core.data

import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import java.util.SortedSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserJoinedMapFlow(
    private val source: Flow<Resource<SortedSet<UserInfo>>>
) : Flow<State<SortedSet<UserInfo>>> {

    override suspend fun collect(collector: FlowCollector<State<SortedSet<UserInfo>>>) {
        source.collect(UserJoinedMapCollector(collector, this))
    }
}
