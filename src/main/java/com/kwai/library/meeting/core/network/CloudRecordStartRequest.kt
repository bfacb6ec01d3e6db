/*
 * Body with a conferenceId; ignoreLackOfStorageSpace defaults to false when omitted.
 */
package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

data class CloudRecordStartRequest(
    @SerializedName("conferenceId")
    val conferenceId: String,
    val ignoreLackOfStorageSpace: Boolean = false
)
