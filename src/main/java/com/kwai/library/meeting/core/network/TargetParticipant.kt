/*
 * Identifies one participant by company, user and device ids.
 */
package com.kwai.library.meeting.core.network

data class TargetParticipant(
    val companyId: String,
    val userId: String,
    val deviceId: String
)
