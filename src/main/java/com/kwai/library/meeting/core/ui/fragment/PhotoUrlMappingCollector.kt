package com.kwai.library.meeting.core.ui.fragment

import com.kwai.library.meeting.core.entity.user.UserInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map user list to avatar list.
 *
 * @param downstream The downstream flow to be continuously collected.
 */
internal class PhotoUrlMappingCollector(
    private val downstream: FlowCollector<List<String>>
) : FlowCollector<List<UserInfo>> {

    override suspend fun emit(value: List<UserInfo>) {
        // Order and size follow the user list, with one URL per user.
        downstream.emit(value.map { it.photoUrl })
    }
}
