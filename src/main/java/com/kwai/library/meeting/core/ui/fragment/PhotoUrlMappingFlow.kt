package com.kwai.library.meeting.core.ui.fragment

import com.kwai.library.meeting.core.entity.user.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map user list to avatar list.
 *
 * @param upstream The upstream flow that is collected once there is a terminal operator.
 */
internal class PhotoUrlMappingFlow(
    private val upstream: Flow<List<UserInfo>>
) : Flow<List<String>> {

    /**
     * Nothing runs until this is called, and each call collects the upstream again.
     */
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect(PhotoUrlMappingCollector(collector))
    }
}
