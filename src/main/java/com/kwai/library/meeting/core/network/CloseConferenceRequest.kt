/*
 * Body naming one conference, serialized under the key conferenceId.
 */
package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

data class CloseConferenceRequest(
    @SerializedName("conferenceId")
    val conferenceId: String
)
