/*
 * Carries one cloud recording state code and, after a failed start or stop, its error text.
 */
package com.kwai.library.meeting.core.features.cloudrecord

data class CloudRecordStateMessage(
    @CloudRecordState
    val state: Int,
    val message: String? = null
)
