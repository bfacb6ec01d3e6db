/*
 * Body pairing a conferenceId with a nested CloudRecordInviter object.
 */
package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

data class CloudRecordInviteRequest(
    @SerializedName("conferenceId")
    val conferenceId: String,
    val inviter: CloudRecordInviter
)
