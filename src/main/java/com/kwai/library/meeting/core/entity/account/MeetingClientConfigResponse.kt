/*
 * Holds client configuration: a debug flag plus free-meeting limits kept as strings.
 */
package com.kwai.library.meeting.core.entity.account

data class MeetingClientConfigResponse(
    val debugInfo: Boolean,
    val freeMeeingMaxPersonCount: String,
    val freeMeeingMaxTime: String,
)
