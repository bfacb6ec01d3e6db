/*
 * Drains a Resource flow, accepting every value and acting on none, so collection just runs the
 * source until it completes.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource

import kotlinx.coroutines.flow.FlowCollector

internal class LeaveSelfConferenceCollector() : FlowCollector<Resource<Any>> {
    override suspend fun emit(value: Resource<Any>) {
        // The result of leaving is ignored.
    }
}
