/*
 * Gson request body that sets the topic of the conference with the given id.
 */
package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

data class TopicRequest(
    @SerializedName("topic")
    val topic: String,
    @SerializedName("conferenceId")
    val conferenceId: String
)
