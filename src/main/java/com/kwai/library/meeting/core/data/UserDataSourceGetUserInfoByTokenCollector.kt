/*
 * Adapts a collector of single-user States to receive Resources. Each Resource becomes
 * State.fromResource of it and goes to the wrapped collector right away, with nothing filtered.
 */
package com.kwai.library.meeting.core.data

import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.FlowCollector

class UserDataSourceGetUserInfoByTokenCollector(
    private val collector: FlowCollector<State<UserInfo>>,
    private val outer: UserDataSourceGetUserInfoByTokenFlow
) : FlowCollector<Resource<UserInfo>> {

    override suspend fun emit(value: Resource<UserInfo>) {
        collector.emit(State.fromResource(value))
    }
}
