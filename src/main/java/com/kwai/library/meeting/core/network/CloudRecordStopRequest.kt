/*
 * Body giving the conference id and an integer stopReason code.
 */
package com.kwai.library.meeting.core.network

data class CloudRecordStopRequest(
    val conferenceId: String,
    val stopReason: Int
)
