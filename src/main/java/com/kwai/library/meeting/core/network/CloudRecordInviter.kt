/*
 * Identifies a user; companyId defaults to a fixed constant when omitted.
 */
package com.kwai.library.meeting.core.network

data class CloudRecordInviter(
    val userId: String,
    val companyId: String = "KWAI_MEETING"
)
