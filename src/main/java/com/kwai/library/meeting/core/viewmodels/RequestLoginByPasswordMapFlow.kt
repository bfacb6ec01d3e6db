/*
 * Wraps the login Resource flow as a State flow; nothing runs until collect, and each collect
 * subscribes to the upstream flow again through a new RequestLoginByPasswordMapCollector.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.entity.account.TokenResponse
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RequestLoginByPasswordMapFlow(private val flow: Flow<Resource<TokenResponse>>) :
    Flow<State<TokenResponse>> {
    override suspend fun collect(collector: FlowCollector<State<TokenResponse>>) {
        flow.collect(RequestLoginByPasswordMapCollector(collector, this))
    }
}
