/*
 * Each collected value is cast to Resource, so a null or non-Resource value throws.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.Resource
import kotlinx.coroutines.flow.FlowCollector

class RingUpCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val result = value as Resource<String>
    }
}
