/*
 * Presents a flow of user-info resources as a flow of States: each collection collects the source
 * again and emits State.fromResource for every item, one for one and in the same order.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class RefreshUserInfoMapFlow(private val source: Flow<Resource<UserInfo>>) :
        Flow<State<UserInfo>> {
    override suspend fun collect(collector: FlowCollector<State<UserInfo>>) {
        source.collect {
            collector.emit(State.fromResource(it))
        }
    }
}
