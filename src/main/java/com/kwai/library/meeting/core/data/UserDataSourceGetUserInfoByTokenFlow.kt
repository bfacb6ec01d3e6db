/*
 * Presents a Resource stream of one user's info as a State stream, and does nothing until
 * collected. Each collect runs the source through a new converting collector, which forwards every
 * item in order.
 */
package com.kwai.library.meeting.core.data

import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserDataSourceGetUserInfoByTokenFlow(
    private val source: Flow<Resource<UserInfo>>
) : Flow<State<UserInfo>> {

    override suspend fun collect(collector: FlowCollector<State<UserInfo>>) {
        // Returns only after the source completes, so the caller stays suspended for the whole
        // upstream run.
        source.collect(UserDataSourceGetUserInfoByTokenCollector(collector, this))
    }
}

/**
 * The user-info flow as States: each Resource becomes State.fromResource of it.
 */
fun Flow<Resource<UserInfo>>.mapToState(): Flow<State<UserInfo>> = UserDataSourceGetUserInfoByTokenFlow(this)
