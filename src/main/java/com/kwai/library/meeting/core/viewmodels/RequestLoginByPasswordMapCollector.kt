/*
 * Sits between the login flow and its downstream collector, converting each Resource into a State
 * with State.fromResource and emitting it at once in the same order.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.entity.account.TokenResponse
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State

import kotlinx.coroutines.flow.FlowCollector

internal class RequestLoginByPasswordMapCollector(
    private val collector: FlowCollector<State<TokenResponse>>, private val map: RequestLoginByPasswordMapFlow
) :
    FlowCollector<Resource<TokenResponse>> {
    override suspend fun emit(value: Resource<TokenResponse>) {
        collector.emit(State.fromResource(value))
    }
}
