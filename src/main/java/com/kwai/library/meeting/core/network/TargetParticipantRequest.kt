/*
 * Gson request body that aims an action at one participant in a conference.
 */
package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

data class TargetParticipantRequest(
    @SerializedName("conferenceId")
    val conferenceId: String,
    @SerializedName("targetParticipant")
    val targetParticipant: TargetParticipant
)
